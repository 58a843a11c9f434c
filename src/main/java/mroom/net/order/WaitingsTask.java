/*
 * Loads the patients waiting alongside one registration. initRequest creates the WaitingsReq
 * registered through setRequest, and setOrderId stores the order id on it. doRequest posts it
 * through OrderApi.waitings. getData returns the body's list rather than obj, which
 * MRoomWaitingActivity casts to a List of WaitingsRes.
 */
package mroom.net.order;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import mroom.net.req.order.WaitingsReq;
import mroom.net.res.waiting.WaitingsRes;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 候诊患者
 */
public class WaitingsTask extends BaseApiRequest {

    private WaitingsReq req;

    public WaitingsTask(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new WaitingsReq();
        setRequest(req);
    }

    public void setOrderId(String orderId) {
        req.orderId = orderId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(OrderApi.class).waitings(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<WaitingsRes>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<WaitingsRes>> response) {
                return response.body().list;
            }
        });
    }
}
