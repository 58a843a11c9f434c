/*
 * Requests one day's inpatient cost list through HosApi.hosPrice, with codes 903 and 904. load
 * fixes the hospital and patient, and setDate picks the day before each request.
 */
package mhos.net.manager.hospitalized;

import com.net.request.listener.RequestListener;

import mhos.net.manager.HosTask;
import mhos.net.req.hospitalized.HospitalizedpRriceReq;
import retrofit2.Retrofit;

/**
 * 一天的住院费用清单: 903 (标记为所查日期), 904 失败
 */
public class HospitalizedPriceManager extends HosTask {

    private HospitalizedpRriceReq req;

    public HospitalizedPriceManager(RequestListener listener) {
        super(listener, 903, 904);
    }

    @Override
    protected void initRequest() {
        req = new HospitalizedpRriceReq();
        setRequest(req);
    }

    public void load(String hosId, String inhospitalrecordnumber, String patientcode) {
        req.hosid = hosId;
        req.orgid = hosId;
        req.patientcode = patientcode;
    }

    public void setDate(String date) {
        req.costdate = date;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        // The caller's tag is replaced by the cost date, so the listener can tell which day each
        // answer belongs to.
        enqueue(api(retrofit).hosPrice(getHeaders(), req), req, req.costdate);
    }
}
