/*
 * Sends the outpatient price request through Retrofit and hands the result to the RequestListener
 * given to the constructor. initRequest creates the OutpatientPriceReq and registers it with
 * setRequest. Callers then fill it through setters such as setBookHosId, and doRequest posts it
 * with getHeaders(). The String obj of the returned MBaseResultObject becomes the result data.
 */
package mhos.net.outpatientprice;

import com.net.request.listener.RequestListener;

import mhos.net.req.room.OutpatientPriceReq;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

//门诊缴费
public class OutpatientPriceTask extends BaseApiRequest {
    public OutpatientPriceTask(RequestListener apiListener) {
        super(apiListener);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(OutpatientPriceApi.class)
                .getOutpatientPrice(getHeaders(), priceReq)
                .enqueue(new ApiCallback<MBaseResultObject<String>>(this, priceReq, tag) {
            //成功时回传的消息码
            @Override
            public int getSuccessCode(int action) {
                // Ignores the action argument and always passes the fixed code 2367 to the base
                // success handling.
                return super.getSuccessCode(2367);
            }

            //失败时回传的消息码
            @Override
            public int getFailureCode(int action, String tag) {
                // Passes the fixed code 2368 in place of action whenever the call fails.
                return super.getFailureCode(2368, tag);
            }

            @Override
            public Object getData(Response<MBaseResultObject<String>> response) {
                // The success payload is only the obj field of the body, not the whole wrapper.
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        priceReq = new OutpatientPriceReq();
        setRequest(priceReq);
    }

    //医卡通院区ID
    public void setBookHosId(String bookHosId) {
        // Needs priceReq to exist, so it works only after initRequest has run.
        priceReq.bookHosId = bookHosId;
    }

    /**
     * Shared by initRequest, the setters and doRequest; it stays null until initRequest assigns
     * it.
     */
    private OutpatientPriceReq priceReq;
}
