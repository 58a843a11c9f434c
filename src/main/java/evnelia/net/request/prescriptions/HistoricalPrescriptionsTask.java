package evnelia.net.request.prescriptions;

import com.net.http.config.HttpConfig;

import evnelia.net.req.prescriptions.HistoricalPrescriptionsReq;
import evnelia.net.res.prescriptions.PrescriptionsHosRes;

import modulebase.net.request.BaseApiRequest;
import modulebase.net.request.RequestCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HistoricalPrescriptionsTask extends BaseApiRequest {
    private HistoricalPrescriptionsReq request;

    public HistoricalPrescriptionsTask(HttpConfig mHttpConfig) {
        super(mHttpConfig);
    }

    /**
     * Also forces orgid to the same literal used in HistoricalDetailsTask. Changing only one
     * leaves the two tasks sending different orgid values. Requires init() first.
     */
    public void setIdcard(String idcard) {
        request.idcard = idcard;
        request.orgid = "051802";//写死
    }

    @Override
    protected void request(Retrofit retrofit, String url) {
        retrofit.create(PrescriptionApi.class).fetchHistoricalPrescriptions(getHeaders(), request).enqueue(new RequestCallback<MBaseResultObject<PrescriptionsHosRes>>(this, request) {
            @Override
            public Object parse(Response<MBaseResultObject<PrescriptionsHosRes>> response) {
                return response.body().list;
            }

            //重写编码
            @Override
            public int errorCode(int errorCode) {
                // The incoming code is ignored, so every failure reports 6300. Messages keep their
                // text but are tagged 6301.
                return super.errorCode(6300);
            }

            @Override
            public int errorMessage(int withcode, String msg) {
                return super.errorMessage(6301, msg);
            }
        });
    }

    @Override
    protected void init() {
        request = new HistoricalPrescriptionsReq();
        setRequest(request);
    }
}
