/*
 * Lists historical prescriptions for an idcard value. setIdcard fills the request from initRequest
 * together with a fixed orgid. doRequest posts it via PrescriptionApi.fetchHistoricalPrescriptions
 * and returns the body's list of PrescriptionsHosRes with codes 6300 and 6301.
 */
package evnelia.net.request.prescriptions;

import com.net.request.listener.RequestListener;

import evnelia.net.req.prescriptions.HistoricalPrescriptionsReq;
import evnelia.net.res.prescriptions.PrescriptionsHosRes;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HistoricalPrescriptionsTask extends BaseApiRequest {
    private HistoricalPrescriptionsReq request;

    public HistoricalPrescriptionsTask(RequestListener mHttpConfig) {
        super(mHttpConfig);
    }

    /**
     * Must run after initRequest. It also overwrites orgid with the same fixed value used by
     * HistoricalDetailsTask, so both queries send the same orgid.
     */
    public void setIdcard(String idcard) {
        request.idcard = idcard;
        request.orgid = "051802";//写死
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        retrofit.create(PrescriptionApi.class).fetchHistoricalPrescriptions(getHeaders(), request).enqueue(new ApiCallback<MBaseResultObject<PrescriptionsHosRes>>(this, request) {
            @Override
            public Object getData(Response<MBaseResultObject<PrescriptionsHosRes>> response) {
                return response.body().list;
            }

            //重写编码
            @Override
            public int getSuccessCode(int errorCode) {
                return super.getSuccessCode(6300);
            }

            @Override
            public int getFailureCode(int withcode, String msg) {
                return super.getFailureCode(6301, msg);
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new HistoricalPrescriptionsReq();
        setRequest(request);
    }
}
