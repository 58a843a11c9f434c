/*
 * Fetches symptom details for one symptom and body part through GuideApi.getSymptomDetails.
 * fillRequest writes into the req built by initRequest, and doRequest enqueues the call, passes
 * the body's list on as data and reports success and failure under fixed codes.
 */
package mhos.net.api.guide;

import mhos.net.req.guide.SymptommapDetailsReq;
import mhos.net.res.guide.SymptomDetailsRes;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SymptomDetailsRequest extends BaseApiRequest {
    private SymptommapDetailsReq req;

    public SymptomDetailsRequest(com.net.request.listener.RequestListener host) {
        super(host);
    }

    /**
     * hosId is set to null on every fill, so this query carries no hospital id and any earlier
     * value is cleared.
     */
    public void fillRequest(String symId,String partId) {
        req.symId = symId;
        req.partId = partId;
        req.hosId = null;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        GuideApi api = retrofit.create(GuideApi.class);
        Call<MBaseResultObject<SymptomDetailsRes>> ca = api.getSymptomDetails(getHeaders(), req);
        ca.enqueue(new ApiCallback<MBaseResultObject<SymptomDetailsRes>>(this, req) {
            @Override
            public Object getData(Response<MBaseResultObject<SymptomDetailsRes>> r) {
                return r.body().list;
            }
            // Success is reported as 900 and failure as 901, whatever code arrives.
            @Override
            public int getSuccessCode(int errorType) {
                return super.getSuccessCode(900);
            }
            @Override
            public int getFailureCode(int errType, String errMessage) {
                return super.getFailureCode(901, errMessage);
            }
        });
    }

    @Override
    protected void initRequest() {
        req = new SymptommapDetailsReq();
        setRequest(req);
    }
}
