/*
 * Fetches a patient's inpatient records by hospital and ID card through HosApi.hosRecords,
 * reported as 900 on success or 901 on failure.
 */
package mhos.net.manager.hospitalized;

import com.net.request.listener.RequestListener;

import mhos.net.manager.HosTask;
import mhos.net.req.hospitalized.HospitalizedReq;
import retrofit2.Retrofit;

/**
 * 住院记录(按身份证): 900 记录列表, 901 失败
 */
public class HosRecordManager extends HosTask {

    private HospitalizedReq req;

    public HosRecordManager(RequestListener listener) {
        super(listener, 900, 901);
    }

    @Override
    protected void initRequest() {
        req = new HospitalizedReq();
        setRequest(req);
    }

    public void init(String hosId, String idcard) {
        // The hospital id is sent as orgid. init must follow initRequest, which creates req.
        req.orgid = hosId;
        req.idcard = idcard;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        enqueue(api(retrofit).hosRecords(getHeaders(), req), req, tag);
    }
}
