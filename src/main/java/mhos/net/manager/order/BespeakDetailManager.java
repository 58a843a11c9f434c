/*
 * Queries registration orders with the orderList service on RegisteredApi.orders, delivering the
 * answer's list with 2228 for success and 2227 for failure. Three setters fill one shared
 * OrderNumberReq for different lookups: by user and ID card, by hospital and user, or by one order
 * id.
 */
package mhos.net.manager.order;

import com.net.request.listener.RequestListener;

import mhos.net.registered.RegisteredApi;
import mhos.net.req.order.OrderNumberReq;
import mhos.net.res.registered.GhBespeakList;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 我的挂号（分页），或按订单号查一个挂号
 */
public class BespeakDetailManager extends BasePageApiRequest {

    private OrderNumberReq req;

    public BespeakDetailManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new OrderNumberReq();
        req.service = "smarthos.yygh.apiOrderService.orderList";
        setRequest(req);
    }

    public void setPatData(String userId, String idcard) {
        req.id = userId;
        // No setter clears any field, so values left by an earlier setter stay in req and are sent
        // along with the new ones.
        req.idcard = idcard;
        req.orderState = "1";
    }

    public void setData(String orgid, String userId) {
        req.orgid = orgid;
        req.id = userId;
        req.orderState = "1";
    }

    public void load(String orderId, String userId, String orgid, String docId) {
        // This setter leaves orderState as an earlier setter left it, or unset if none ran.
        req.orderid = orderId;
        req.id = userId;
        req.orgid = orgid;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(RegisteredApi.class).orders(getHeaders(), req)
                .enqueue(new ApiCallback<MBaseResultObject<GhBespeakList>>(this, req, tag) {
                    @Override
                    public int getSuccessCode(int code) {
                        return super.getSuccessCode(2228);
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return super.getFailureCode(2227, msg);
                    }

                    @Override
                    public Object getData(Response<MBaseResultObject<GhBespeakList>> response) {
                        // Only list is passed on, so even a lookup by one order id arrives as a
                        // list.
                        return response.body().list;
                    }
                });
    }
}
