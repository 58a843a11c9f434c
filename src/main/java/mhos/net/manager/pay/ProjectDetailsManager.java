/*
 * Fetches the prescription detail of one exam or lab charge. initRequest points a fresh ExamineReq
 * at the projectDetails service, setParams adds hospital, identification and prescription numbers,
 * and doRequest posts it via projectDetails.
 */
package mhos.net.manager.pay;

import com.net.request.listener.RequestListener;

import mhos.net.manager.HosTask;
import mhos.net.req.pay.ExamineReq;
import retrofit2.Retrofit;

/**
 * 一项检查检验费用的处方详情: 300, 301 失败
 */
public class ProjectDetailsManager extends HosTask {

    private ExamineReq req;

    public ProjectDetailsManager(RequestListener listener) {
        super(listener, 300, 301);
    }

    @Override
    protected void initRequest() {
        req = new ExamineReq();
        req.service = "smarthos.yygh.ApiClinicPayService.projectDetails";
        setRequest(req);
    }

    /**
     * Writes into req, so it must follow initRequest. The other ExamineReq fields stay unset.
     */
    public void setParams(String hosId, String identificationnumber, String medicalprescription) {
        req.hosId = hosId;
        req.identificationnumber = identificationnumber;
        req.medicalprescription = medicalprescription;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        enqueue(api(retrofit).projectDetails(getHeaders(), req), req, tag);
    }
}
