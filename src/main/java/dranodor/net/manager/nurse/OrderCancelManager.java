/*
 * Cancels one nurse order by orderId through the appointment cancel service and passes the Boolean
 * from obj to the listener under codes 1038 and 1037.
 */
package dranodor.net.manager.nurse;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 取消护理订单; 成功时 obj 为是否已取消
 */
public class OrderCancelManager extends BaseApiRequest {
    private DocReq req;

    public OrderCancelManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.nurse.appointment.cancel";
        setRequest(req);
    }

    /**
     * Writes into req, so it must follow initRequest; an unset orderId stays null.
     */
    public void setOrderId(String orderId) {
        req.orderId = orderId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).nurseCancel(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<Boolean>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // Success is 1038 and failure 1037, so here the success code is the higher of the
                // two.
                return 1038;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 1037;
            }

            @Override
            public Object getData(Response<MBaseResultObject<Boolean>> response) {
                // Returns obj, the Boolean result; a body without obj gives null.
                return response.body().obj;
            }
        });
    }
}
