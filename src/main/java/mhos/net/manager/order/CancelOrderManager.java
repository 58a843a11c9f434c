/*
 * Cancels a registration through RegisteredApi.orderCancel, reporting 2328 on success and 2327 on
 * failure. Two setters fill the same request: setOrderData by id and hospital, and setData with
 * the fuller set of order fields.
 */
package mhos.net.manager.order;

import com.net.request.listener.RequestListener;

import mhos.net.registered.RegisteredApi;
import mhos.net.req.order.OrderCancelReq;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Retrofit;

/**
 * 取消挂号：成功 2328，失败 2327；tag 原样带回
 */
public class CancelOrderManager extends BaseApiRequest {

    private OrderCancelReq req;

    public CancelOrderManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new OrderCancelReq();
        setRequest(req);
    }

    public void setOrderData(String id, String orgid) {
        // Neither setter clears req, so fields written by the other setter are kept and sent too.
        req.id = id;
        req.orgid = orgid;
    }

    public void setData(String orgid, String patid, String orderid, String pass, String visitdate) {
        req.orgid = orgid;
        // The patient id goes into oper.
        req.oper = patid;
        req.orderid = orderid;
        req.pass = pass;
        req.visitdate = visitdate;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        // There is no getData override, so whatever the base ApiCallback extracts from the
        // MBaseResultObject answer reaches the listener.
        retrofit.create(RegisteredApi.class).orderCancel(getHeaders(), req)
                .enqueue(new ApiCallback<MBaseResultObject<MBaseResult>>(this, req, tag) {
                    @Override
                    public int getSuccessCode(int code) {
                        return super.getSuccessCode(2328);
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return super.getFailureCode(2327, msg);
                    }
                });
    }
}
