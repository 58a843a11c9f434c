/*
 * Cancels an order. initRequest makes a fresh CancelOrderReq, one of two setters fills it, and
 * doRequest posts it through OrderApi.cancelOrder with the shared headers. setHosOrderIds fills
 * only hosId and orderid, while cancelOrder also sets the service name and orgid. The body goes
 * back unchanged through the base getData.
 */
package mroom.net.order;

import com.net.request.listener.RequestListener;

import modulebase.net.res.MBaseResult;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;

import mroom.net.req.order.CancelOrderReq;

import retrofit2.Response;
import retrofit2.Retrofit;

public class  CancelOrderTask extends BaseApiRequest {
    private CancelOrderReq req;

    public CancelOrderTask(RequestListener httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String filePath) {
        retrofit.create(OrderApi.class).cancelOrder(getHeaders(),req).enqueue(new ApiCallback<MBaseResult>(this,req,filePath) {
            @Override
            public int getSuccessCode(int type) {
                return super.getSuccessCode(2328);
            }

            @Override
            public int getFailureCode(int type, String msg) {
                return super.getFailureCode(2327, msg);
            }

            @Override
            public Object getData(Response<MBaseResult> response) {
                return super.getData(response);
            }


        });
    }

    public void setHosOrderIds(String hosOrderId, String orderid) {
        req.hosId = hosOrderId;
        req.orderid = orderid;
    }

    /**
     * Replaces req on every call, so fields set before a re-initialisation are lost; setters must
     * run after it.
     */
    @Override
    protected void initRequest() {
        req = new CancelOrderReq();
        setRequest(req);
    }
    /**
     * Both setters write orderid, so when both are used the later call wins.
     */
    public void cancelOrder(String orgid, String orderid) {
        req.service="smarthos.yygh.apiOrderService.cancelWlmzOrder";
        req.orgid=orgid;
        req.orderid=orderid;
    }
}
