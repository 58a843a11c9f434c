/*
 * Fetches the unpaid clinic fee list for one patient through HosApi.examineItems, reporting 300 on
 * success and 301 on failure through HosTask. setParams writes into the ExamineReq that
 * initRequest creates, so it only works once that has run, and it must come before the request is
 * sent.
 */
package mhos.net.api.pay;

import com.net.request.listener.RequestListener;

import mhos.net.manager.HosTask;
import mhos.net.req.pay.ExamineReq;
import retrofit2.Retrofit;

/**
 * 待支付的检查检验费用: 300, 301 失败
 */
public class PayExamineRequest extends HosTask {

    private ExamineReq req;

    public PayExamineRequest(RequestListener listener) {
        super(listener, 300, 301);
    }

    @Override
    protected void initRequest() {
        req = new ExamineReq();
        req.service = "smarthos.yygh.ApiClinicPayService.unpaidList";
        setRequest(req);
    }

    public void setParams(String hosId, String patId, String compatId, String hosPatId) {
        req.hosId = hosId;
        req.patId = patId;
        req.compatId = compatId;
        req.hosPatId = hosPatId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        enqueue(api(retrofit).examineItems(getHeaders(), req), req, tag);
    }
}
