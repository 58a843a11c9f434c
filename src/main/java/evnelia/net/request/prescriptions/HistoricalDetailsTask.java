/*
 * Fetches a list of DrugsRes for one prescription query. setPrescriptionQuery fills the request
 * from initRequest with chufangdh, idcard and a fixed orgid. doRequest posts it via
 * PrescriptionApi.fetchHistoricalDetails and returns the body's list with codes 127 and 128.
 */
package evnelia.net.request.prescriptions;

import com.net.request.listener.RequestListener;

import evnelia.net.req.prescriptions.HistoricalPrescriptionsDetailsReq;
import evnelia.net.res.prescriptions.DrugsRes;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HistoricalDetailsTask extends BaseApiRequest {
    private HistoricalPrescriptionsDetailsReq request;

    public HistoricalDetailsTask(RequestListener mHttpConfig) {
        super(mHttpConfig);
    }

    /**
     * Requires initRequest to have run. orgid is set to the same fixed string on every call, so
     * callers cannot choose it and any earlier value is replaced.
     */
    public void setPrescriptionQuery(String chufangdh, String idcard) {
        request.chufangdh = chufangdh;
        request.idcard = idcard;
        request.orgid = "051802";//写死
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        // Two-argument callback: no url is passed here, unlike the pharmacy tasks.
        retrofit.create(PrescriptionApi.class).fetchHistoricalDetails(getHeaders(), request).enqueue(new ApiCallback<MBaseResultObject<DrugsRes>>(this, request) {
            @Override
            public Object getData(Response<MBaseResultObject<DrugsRes>> response) {

                return response.body().list;
            }
            //重写编码
            @Override
            public int getSuccessCode(int errorCode) {
                return super.getSuccessCode(127);
            }

            @Override
            public int getFailureCode(int withcode, String msg) {
                return super.getFailureCode(128, msg);
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new HistoricalPrescriptionsDetailsReq();
        setRequest(request);
    }
}
