/*
 * Starts prepayment for an already booked order with the prePayment service on
 * RegisteredApi.orderTake. setBookOrder copies the order's hospital, patient, number and order ids
 * into the request, and it must run before sending. Success is reported as 189 and failure as 190,
 * and the answer's obj is passed on.
 */
package mhos.net.manager.order;

import com.net.request.listener.RequestListener;

import mhos.net.registered.RegisteredApi;
import mhos.net.req.registered.OrderReq;
import mhos.net.res.order.PrePayMentXx;
import mhos.net.res.registered.GhBespeakList;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 已约订单支付取号（预支付）：成功 189，失败 190；tag 原样带回
 */
public class OrderTakeManager extends BaseApiRequest {

    private OrderReq req;

    public OrderTakeManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new OrderReq();
        req.service = "smarthos.yygh.apiOrderService.prePayment";
        setRequest(req);
    }

    public void setBookOrder(GhBespeakList order) {
        // order is read directly, so a null order throws NullPointerException before any field is
        // set.
        req.orgid = order.orgid;
        req.patid = order.patid;
        req.numid = order.numid;
        req.orderid = order.orderid;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(RegisteredApi.class).orderTake(getHeaders(), req)
                .enqueue(new ApiCallback<MBaseResultObject<PrePayMentXx>>(this, req, tag) {
                    @Override
                    public int getSuccessCode(int code) {
                        return super.getSuccessCode(189);
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return super.getFailureCode(190, msg);
                    }

                    @Override
                    public Object getData(Response<MBaseResultObject<PrePayMentXx>> response) {
                        // Only obj is handed on, and any list in the answer is ignored.
                        return response.body().obj;
                    }
                });
    }
}
