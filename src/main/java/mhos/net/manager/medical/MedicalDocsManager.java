/*
 * Pages through the doctors for one consult type via HosApi.medicalDocs. Unlike the HosTask
 * subclasses, it extends BasePageApiRequest and builds its own ApiCallback, which keeps that
 * callback's default success and failure codes.
 */
package mhos.net.manager.medical;

import com.net.request.listener.RequestListener;

import mhos.net.manager.HosApi;
import mhos.net.req.medical.MedicalDocsReq;
import mhos.net.res.medical.MedicalDoc;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 开通报告解读或用药咨询的医生（分页）: 300, 301 失败
 */
public class MedicalDocsManager extends BasePageApiRequest {

    private MedicalDocsReq req;

    public MedicalDocsManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new MedicalDocsReq();
        setRequest(req);
    }

    public void setConsultType(String consultType) {
        // consultType is the only filter set here, and it should be set before each load.
        req.consultType = consultType;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(HosApi.class).medicalDocs(getHeaders(), req)
                .enqueue(new ApiCallback<MBaseResultObject<MedicalDoc>>(this, req, tag) {
                    @Override
                    public Object getData(Response<MBaseResultObject<MedicalDoc>> response) {
                        // Only the list field is handed on, and obj is ignored.
                        return response.body().list;
                    }
                });
    }
}
