/*
 * Lists express records by shipping state. markComplete or markShipping sets the state on the
 * shared ExpressReq. doRequest posts it through ExpressApi.expressList and returns the body's
 * list.
 */
package lorrizo.net.express;

import com.net.request.listener.RequestListener;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResultObject;

import lorrizo.net.req.express.ExpressReq;
import lorrizo.net.res.express.ExpressRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 查询状态
 */

public class ExpressStatus extends BaseApiRequest {
    private ExpressReq request;

    public ExpressStatus(RequestListener work) {
        super(work);
    }

    /**
     * Neither mark method sends the request. The state set last before sending is the one posted.
     */
    public void markComplete() {
        request.shippingStatus = "COMPLATE";
    }

    public void markShipping() {
        request.shippingStatus = "SHIPPING";
    }

    @Override
    protected void doRequest(Retrofit retrofit, String path) {
        // No success or failure code is overridden, so the base callback's defaults apply.
        retrofit.create(ExpressApi.class).expressList(getHeaders(), request)
                .enqueue(new ApiCallback<MBaseResultObject<ExpressRes>>(this, request) {
                    @Override
                    public Object getData(Response<MBaseResultObject<ExpressRes>> response) {
                        return response.body().list;
                    }
                });
    }

    @Override
    protected void initRequest() {
        request = new ExpressReq();
        setRequest(this.request);
    }
}
