package evnelia.net.request.prescriptions;

import com.net.http.config.HttpConfig;

import evnelia.net.req.prescriptions.HistoricalPrescriptionsDetailsReq;
import evnelia.net.res.prescriptions.DrugsRes;

import modulebase.net.request.BaseApiRequest;
import modulebase.net.request.RequestCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HistoricalDetailsTask extends BaseApiRequest {
    private HistoricalPrescriptionsDetailsReq request;

    public HistoricalDetailsTask(HttpConfig mHttpConfig) {
        super(mHttpConfig);
    }

    /**
     * Every call also overwrites orgid with the fixed literal, so any orgid set earlier is lost.
     * request must already exist from init().
     */
    public void setPrescriptionQuery(String chufangdh, String idcard) {
        request.chufangdh = chufangdh;
        request.idcard = idcard;
        request.orgid = "051802";//写死
    }

    @Override
    protected void request(Retrofit retrofit, String url) {
        retrofit.create(PrescriptionApi.class).fetchHistoricalDetails(getHeaders(), request).enqueue(new RequestCallback<MBaseResultObject<DrugsRes>>(this, request) {
            @Override
            public Object parse(Response<MBaseResultObject<DrugsRes>> response) {

                // Takes list, not obj, from a result typed DrugsRes.
                return response.body().list;
            }
            //重写编码
            @Override
            public int errorCode(int errorCode) {
                // Every failure becomes 127, with messages tagged 128, whatever the server sent.
                return super.errorCode(127);
            }

            @Override
            public int errorMessage(int withcode, String msg) {
                return super.errorMessage(128, msg);
            }
        });
    }

    @Override
    protected void init() {
        request = new HistoricalPrescriptionsDetailsReq();
        setRequest(request);
    }
}
