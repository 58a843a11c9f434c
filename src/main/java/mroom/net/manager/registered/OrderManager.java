/*
 * Places an order through RegisteredApi.order. initRequest creates the OrderReq handed to
 * setRequest, and setData fills that object before sending. doRequest posts it and passes the
 * listener only the body's obj, a BookOrderVo.
 */
package mroom.net.manager.registered;

import com.net.request.listener.RequestListener;

import mhos.net.res.registered.BookOrderVo;
import mroom.net.req.registered.OrderReq;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 网络门诊预约下单
 */
public class OrderManager extends BaseApiRequest {

    private OrderReq req;

    public OrderManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new OrderReq();
        setRequest(req);
    }

    public void setData(String type, String numid, String hosId, String patId, String visitId, String card) {
        req.type = type;
        req.numid = numid;
        // hosId is stored in orgid, patId in patid, visitId in patvisitid and card in jzkh; type
        // and numid keep their names.
        req.orgid = hosId;
        req.patid = patId;
        req.patvisitid = visitId;
        req.jzkh = card;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(RegisteredApi.class).order(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<BookOrderVo>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<BookOrderVo>> response) {
                return response.body().obj;
            }
        });
    }
}
