/*
 * Fetches one patient's already-paid exam and lab charges. initRequest aims a new ExamineReq at
 * the paidDetails service, setParams fills its identity fields, and doRequest posts that same
 * object through examineDetails.
 */
package mhos.net.manager.pay;

import com.net.request.listener.RequestListener;

import mhos.net.manager.HosTask;
import mhos.net.req.pay.ExamineReq;
import retrofit2.Retrofit;

/**
 * 已支付检查检验费用的收费项目: 300, 301 失败
 */
public class ExamineDataManager extends HosTask {

    /**
     * Created in initRequest. setParams writes into it, so calling setParams before initRequest
     * has run throws NullPointerException.
     */
    private ExamineReq req;

    public ExamineDataManager(RequestListener listener) {
        super(listener, 300, 301);
    }

    @Override
    protected void initRequest() {
        req = new ExamineReq();
        req.service = "smarthos.yygh.ApiClinicPayService.paidDetails";
        setRequest(req);
    }

    public void setParams(String hosId, String identificationnumber, String idcard, String hosPatId) {
        req.hosId = hosId;
        req.identificationnumber = identificationnumber;
        req.idcard = idcard;
        req.hosPatId = hosPatId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        enqueue(api(retrofit).examineDetails(getHeaders(), req), req, tag);
    }
}
