package mroom.net.order;

import com.network.http.common.HttpConfig;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.task.BaseTask;
import modulebase.net.task.TaskCallback;

import mroom.net.req.order.OrderSignReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * des:签到
 */

public class OrderSignTask extends BaseTask {
    private OrderSignReq req;

    public OrderSignTask(HttpConfig httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void request(Retrofit retrofit, String filePath) {
        // The body is parsed by the default parseResponse. Success and failure hand 228 and 227 to
        // the base class.
        retrofit.create(OrderApi.class).orderSign(getHeaders(),req).enqueue(new TaskCallback<MBaseResultObject<MBaseResult>>(this,req,filePath) {
            @Override
            public int getSucceedType(int type) {
                return super.getSucceedType(228);
            }

            @Override
            public int getFailedType(int type, String msg) {
                return super.getFailedType(227, msg);
            }

            @Override
            public Object parseResponse(Response<MBaseResultObject<MBaseResult>> response) {
                return super.parseResponse(response);
            }


        });

    }

    @Override
    protected void initReq() {
        // A new request on each initReq, so an order id set before this is discarded.
        req = new OrderSignReq();
        setReq(req);
    }

    /**
     * This is the only field this task sets. It must be called after initReq.
     */
    public void setOrderId(String orderId) {
        req.orderId = orderId;
    }
}
