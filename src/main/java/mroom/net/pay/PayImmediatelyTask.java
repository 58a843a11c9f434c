package mroom.net.pay;

import com.network.http.common.HttpConfig;

import modulebase.net.task.BaseTask;
import modulebase.net.task.TaskCallback;

import mroom.net.req.pay.PayImmediatelyReq;
import mroom.net.res.pay.PayImmediatelRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PayImmediatelyTask extends BaseTask {

    private PayImmediatelyReq Req;

    public PayImmediatelyTask(HttpConfig httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void request(Retrofit retrofit, String filePath) {
        retrofit.create(PayApi.class).payImmediately(getHeaders(), Req).enqueue(new TaskCallback<PayImmediatelRes>(this,Req,filePath) {

            @Override
            public int getSucceedType(int type) {
                return super.getSucceedType(2329);
            }

            @Override
            public int getFailedType(int type, String msg) {
                return super.getFailedType(2330, msg);
            }

            @Override
            public Object parseResponse(Response<PayImmediatelRes> response) {
                PayImmediatelRes payImmediatelRes = response.body();
                // Only the keyword field of the response body is passed on.
                return payImmediatelRes.keyword;
            }
        });
    }

    /**
     * Only type "1" selects ghPayment. Any other value, null included, selects wlmzGhPayment.
     * isWjze is passed to setPayType unchanged.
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
    protected void initReq() {
        // Replaced on each initReq, so configurePayment must be called after it.
        Req = new PayImmediatelyReq();
        setReq(Req);

    }
}
