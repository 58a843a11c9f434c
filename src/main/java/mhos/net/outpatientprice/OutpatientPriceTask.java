package mhos.net.outpatientprice;

import com.net.request.listener.RequestListener;

import mhos.net.req.room.OutpatientPriceReq;

import modulebase.net.manager.ApiCallback;
import modulebase.net.manager.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

//门诊缴费
public class OutpatientPriceTask extends BaseApiRequest {
    public OutpatientPriceTask(RequestListener apiListener) {
        super(apiListener);
    }

    /**
     * Builds the call from the request made in initReq; both codes below are fixed, so the action
     * passed in is ignored.
     */
    @Override
    protected void onRequest(Retrofit retrofit, String tag) {
        retrofit.create(OutpatientPriceApi.class)
                .getOutpatientPrice(getHeaders(), priceReq)
                .enqueue(new ApiCallback<MBaseResultObject<String>>(this, priceReq, tag) {
            //成功时回传的消息码
            @Override
            public int getSucceedWhat(int action) {
                // Listeners tell success from failure by 2367 and 2368, so change both together.
                return super.getSucceedWhat(2367);
            }

            //失败时回传的消息码
            @Override
            public int getFailedWhat(int action, String tag) {
                return super.getFailedWhat(2368, tag);
            }

            @Override
            public Object getObject(Response<MBaseResultObject<String>> response) {
                // Only the obj string of the body is handed on.
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initReq() {
        // priceReq stays null until this runs, so setBookHosId depends on it.
        priceReq = new OutpatientPriceReq();
        setBaseReq(priceReq);
    }

    //医卡通院区ID
    public void setBookHosId(String bookHosId) {
        priceReq.bookHosId = bookHosId;
    }

    private OutpatientPriceReq priceReq;
}
