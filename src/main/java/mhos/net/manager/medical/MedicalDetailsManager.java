/*
 * Loads one physical exam report's details by hospital and check code through
 * HosApi.medicalDetails, reported as 300 or 301.
 */
package mhos.net.manager.medical;

import com.net.request.listener.RequestListener;

import mhos.net.manager.HosTask;
import mhos.net.req.medical.MedicalDetailsReq;
import retrofit2.Retrofit;

/**
 * 体检报告详情: 300, 301 失败
 */
public class MedicalDetailsManager extends HosTask {

    private MedicalDetailsReq req;

    public MedicalDetailsManager(RequestListener listener) {
        super(listener, 300, 301);
    }

    @Override
    protected void initRequest() {
        req = new MedicalDetailsReq();
        setRequest(req);
    }

    public void setData(String hosId, String checkcode) {
        // setData writes into the request built by initRequest, so it must run after that and
        // before the send.
        req.hosId = hosId;
        req.checkcode = checkcode;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        enqueue(api(retrofit).medicalDetails(getHeaders(), req), req, tag);
    }
}
