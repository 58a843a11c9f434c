/*
 * Loads the user's orders page by page. initRequest creates a MyOrdersReq once and reuses it, the
 * setters fill the patient id and optionally the order state, and doRequest sends it through
 * OrderApi.myOrders. The reply's page data goes to the base class through setPage, and its list of
 * GhBespeakList entries is returned.
 */
package mroom.net.order;

import com.net.request.listener.RequestListener;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.api.ApiCallback;

import mroom.net.req.order.MyOrdersReq;
import mroom.net.res.order.GhBespeakList;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 我的订单
 */

public class MyOrdersTask extends BasePageApiRequest {
    /**
     * Public, so callers can edit request fields directly as well as through the setters.
     */
    public MyOrdersReq req;

    public MyOrdersTask(RequestListener builder) {
        super(builder);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String filePath) {
        retrofit.create(OrderApi.class)
                .myOrders(getHeaders(),req)
                .enqueue(new ApiCallback<MBaseResultObject<GhBespeakList>>(this,req) {
                    // Both codes are returned directly without calling the base handlers, so the
                    // failure message is never used.
                    @Override
                    public int getSuccessCode(int type) {
                        return 7021;
                    }

                    @Override
                    public int getFailureCode(int type, String msg) {
                        return 7031;
                    }

                    @Override
                    public Object getData(Response<MBaseResultObject<GhBespeakList>> response) {
                        MBaseResultObject mBaseResultObject = response.body();
                        setPage(mBaseResultObject.page);
                        return mBaseResultObject.list;
                    }
                });
    }

    @Override
    protected void initRequest() {
        if (req == null) {
            req = new MyOrdersReq();
        }
        setRequest(req);
    }

    public void setHzid(String hzid) {
        req.hzid = hzid;
    }

    /**
     * setHzid never clears orderState, so once this has run, later setHzid calls on the same
     * reused request still send orderState "0".
     */
    public void setHzidAndOrderState(String hzid) {
        req.hzid = hzid;
        req.orderState="0";
    }
}
