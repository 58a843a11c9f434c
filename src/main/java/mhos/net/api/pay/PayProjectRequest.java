/*
 * Uses the same HosApi.examineItems call as the unpaid list, but with the paidList service, and is
 * keyed by hospital, ID card and hospital patient ID. Success is reported as 300 and failure as
 * 301. setParams fills the request that initRequest built, so that must have run first.
 */
package mhos.net.api.pay;

import com.net.request.listener.RequestListener;

import mhos.net.manager.HosTask;
import mhos.net.req.pay.ExamineReq;
import retrofit2.Retrofit;

/**
 * 已支付的检查检验费用: 300, 301 失败
 */
public class PayProjectRequest extends HosTask {

    private ExamineReq req;

    public PayProjectRequest(RequestListener listener) {
        super(listener, 300, 301);
    }

    @Override
    protected void initRequest() {
        req = new ExamineReq();
        req.service = "smarthos.yygh.ApiClinicPayService.paidList";
        setRequest(req);
    }

    public void setParams(String hosId, String idcard, String hosPatId) {
        req.hosId = hosId;
        req.idcard = idcard;
        req.hosPatId = hosPatId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        enqueue(api(retrofit).examineItems(getHeaders(), req), req, tag);
    }
}
