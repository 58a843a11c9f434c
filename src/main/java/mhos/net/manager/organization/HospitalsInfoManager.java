/*
 * Loads a hospital's home page info via HosApi.hosInfo, reporting 5867 on success and 5324 on
 * failure. setHospitalId writes into the request built by initRequest and must come before
 * sending.
 */
package mhos.net.manager.organization;

import com.net.request.listener.RequestListener;

import mhos.net.manager.HosTask;
import mhos.net.req.organiztion.HosInfoReq;
import retrofit2.Retrofit;

/**
 * 医院主页信息: 5867, 5324 失败
 */
public class HospitalsInfoManager extends HosTask {

    private HosInfoReq req;

    public HospitalsInfoManager(RequestListener listener) {
        super(listener, 5867, 5324);
    }

    @Override
    protected void initRequest() {
        req = new HosInfoReq();
        setRequest(req);
    }

    public void setHospitalId(String hosId) {
        req.hosId = hosId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        enqueue(api(retrofit).hosInfo(getHeaders(), req), req, tag);
    }
}
