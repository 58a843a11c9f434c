/*
 * Checks in for an order. initRequest builds a fresh OrderSignReq, setOrderId fills the order id,
 * and doRequest posts it through OrderApi.orderSign with the shared headers. The reply is typed as
 * a result object wrapping MBaseResult and is passed on unchanged by the base getData.
 */
package mroom.net.order;

import com.net.request.listener.RequestListener;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;

import mroom.net.req.order.OrderSignReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * des:签到
 */

public class OrderSignTask extends BaseApiRequest {
    private OrderSignReq req;

    public OrderSignTask(RequestListener httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String filePath) {
        retrofit.create(OrderApi.class).orderSign(getHeaders(),req).enqueue(new ApiCallback<MBaseResultObject<MBaseResult>>(this,req,filePath) {
            @Override
            public int getSuccessCode(int type) {
                return super.getSuccessCode(228);
            }

            @Override
            public int getFailureCode(int type, String msg) {
                return super.getFailureCode(227, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<MBaseResult>> response) {
                return super.getData(response);
            }


        });

    }

    @Override
    protected void initRequest() {
        // Creates a new request each time, so setOrderId must follow initRequest or its value is
        // dropped.
        req = new OrderSignReq();
        setRequest(req);
    }

    public void setOrderId(String orderId) {
        req.orderId = orderId;
    }
}
