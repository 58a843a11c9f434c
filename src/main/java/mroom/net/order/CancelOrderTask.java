package mroom.net.order;

import com.network.http.common.HttpConfig;

import modulebase.net.res.MBaseResult;
import modulebase.net.task.BaseTask;
import modulebase.net.task.TaskCallback;

import mroom.net.req.order.CancelOrderReq;

import retrofit2.Response;
import retrofit2.Retrofit;

public class  CancelOrderTask extends BaseTask {
    private CancelOrderReq req;

    public CancelOrderTask(HttpConfig httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void request(Retrofit retrofit, String filePath) {
        // Uses the same success and failure types, 2328 and 2327, as RecipePayTask.
        retrofit.create(OrderApi.class).cancelOrder(getHeaders(),req).enqueue(new TaskCallback<MBaseResult>(this,req,filePath) {
            @Override
            public int getSucceedType(int type) {
                return super.getSucceedType(2328);
            }

            @Override
            public int getFailedType(int type, String msg) {
                return super.getFailedType(2327, msg);
            }

            @Override
            public Object parseResponse(Response<MBaseResult> response) {
                return super.parseResponse(response);
            }


        });
    }

    /**
     * Sets hosId and orderid only; service and orgid keep whatever they held.
     */
    public void setHosOrderIds(String hosOrderId, String orderid) {
        req.hosId = hosOrderId;
        req.orderid = orderid;
    }

    @Override
    protected void initReq() {
        // A new request on every initReq, so values set before this call are dropped.
        req = new CancelOrderReq();
        setReq(req);
    }
    /**
     * Fixes the service name together with orgid and orderid; it does not start the request.
     */
    public void cancelOrder(String orgid, String orderid) {
        req.service="smarthos.yygh.apiOrderService.cancelWlmzOrder";
        req.orgid=orgid;
        req.orderid=orderid;
    }
}
