/*
 * Fetches inpatient prepayment records through HosApi.payRecords, reporting 300 or 301. init fills
 * the request that initRequest created and must come before sending.
 */
package mhos.net.manager.hospitalized;

import com.net.request.listener.RequestListener;

import mhos.net.manager.HosTask;
import mhos.net.req.hospitalized.HospitalizedpPayRecordReq;
import retrofit2.Retrofit;

/**
 * 预缴金缴费记录: 300, 301 失败
 */
public class PayRecordManager extends HosTask {

    private HospitalizedpPayRecordReq req;

    public PayRecordManager(RequestListener listener) {
        super(listener, 300, 301);
    }

    @Override
    protected void initRequest() {
        req = new HospitalizedpPayRecordReq();
        setRequest(req);
    }

    public void init(String hosId, String idCard, String hospitalNumber, String patientcode) {
        // The same hospital id fills both hosid and orgid, and the ID card goes into
        // patientidentitycardnumber.
        req.hosid = hosId;
        req.orgid = hosId;
        req.patientidentitycardnumber = idCard;
        req.hospitalNumber = hospitalNumber;
        req.patientcode = patientcode;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        enqueue(api(retrofit).payRecords(getHeaders(), req), req, tag);
    }
}
