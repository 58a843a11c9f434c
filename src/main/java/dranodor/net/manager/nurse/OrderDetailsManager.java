/*
 * Fetches one nursing order's details. initRequest builds a DocReq for the appointment-details
 * service, and setOrderId fills in the order. doRequest then posts the request through
 * DocApi.nurseOrders with an ApiCallback. That callback reports fixed result codes and unwraps the
 * body's obj as a NetOrdersDetailsRes.
 */
package dranodor.net.manager.nurse;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;
import dranodor.net.res.nurse.NetOrdersDetailsRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 护理订单详情
 */
public class OrderDetailsManager extends BaseApiRequest {
    private DocReq req;

    public OrderDetailsManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.nurse.appointment.details";
        setRequest(req);
    }

    /**
     * Writes into the DocReq that initRequest created, so it must run after that; until then req
     * is still null.
     */
    public void setOrderId(String orderId) {
        req.orderId = orderId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).nurseOrders(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<NetOrdersDetailsRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // Success is reported as 1035 whatever code the server sent, and failure below
                // likewise always becomes 1036.
                return 1035;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 1036;
            }

            @Override
            public Object getData(Response<MBaseResultObject<NetOrdersDetailsRes>> response) {
                return response.body().obj;
            }
        });
    }
}
