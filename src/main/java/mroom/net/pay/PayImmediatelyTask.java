/*
 * Starts a payment. initRequest creates a PayImmediatelyReq, configurePayment picks the payment
 * service and fills the order, organisation and pay type, and doRequest posts it through
 * PayApi.payImmediately. Only the keyword field of the PayImmediatelRes body is handed on as the
 * result.
 */
package mroom.net.pay;

import com.net.request.listener.RequestListener;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;

import mroom.net.req.pay.PayImmediatelyReq;
import mroom.net.res.pay.PayImmediatelRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PayImmediatelyTask extends BaseApiRequest {

    /**
     * Holds the request created by initRequest; doRequest and configurePayment both use it, so
     * configurePayment must come after initRequest.
     */
    private PayImmediatelyReq Req;

    public PayImmediatelyTask(RequestListener httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String filePath) {
        retrofit.create(PayApi.class).payImmediately(getHeaders(), Req).enqueue(new ApiCallback<PayImmediatelRes>(this,Req,filePath) {

            @Override
            public int getSuccessCode(int type) {
                return super.getSuccessCode(2329);
            }

            @Override
            public int getFailureCode(int type, String msg) {
                return super.getFailureCode(2330, msg);
            }

            @Override
            public Object getData(Response<PayImmediatelRes> response) {
                // Expects a non-null body; keyword is passed on and the rest of the reply is
                // dropped.
                PayImmediatelRes payImmediatelRes = response.body();
                return payImmediatelRes.keyword;
            }
        });
    }

    /**
     * type "1" selects ghPayment, and any other value, including null, selects wlmzGhPayment,
     * because "1".equals(null) is false. How isWjze maps to the pay type is decided inside
     * PayImmediatelyReq.
     */
    public void configurePayment(String type, String ddid, String orgid, boolean isWjze) {
        if ("1".equals(type)) {
            Req.service="smarthos.yygh.ApiyGHpaymentService.ghPayment";
        } else {
            Req.service="smarthos.yygh.ApiyGHpaymentService.wlmzGhPayment";
        }
        Req.ddid=ddid;
        Req.orgid=orgid;
        Req.setPayType(isWjze);

    }

    @Override
    protected void initRequest() {
        Req = new PayImmediatelyReq();
        setRequest(Req);

    }
}
