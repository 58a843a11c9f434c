/*
 * Asks GuideApi.getSymptomDepts for departments matching either one symptom or a list of symptom
 * details at a hospital. Both setters write into the req that initRequest creates, and the list
 * from the response body becomes the callback data.
 */
package mhos.net.api.guide;

import java.util.List;

import mhos.net.req.guide.DeptsReq;
import mhos.net.res.guide.SymptomDeptRes;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SymptomDeptRequest extends BaseApiRequest {
    private DeptsReq req;

    public SymptomDeptRequest(com.net.request.listener.RequestListener host) {
        super(host);
    }

    /**
     * Sets only symId and hosId; a detailId list left by setDetailQuery on the same request stays
     * in place and goes out too.
     */
    public void setSymptomQuery(String oneLevel, String hosId) {
        req.symId = oneLevel;
        req.hosId = hosId;
    }

    /**
     * The list is stored by reference, so changes made to details before the call is sent show up
     * in the request.
     */
    public void setDetailQuery(List<String> details, String hosId) {
        req.detailId = details;
        req.hosId = hosId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        GuideApi api = retrofit.create(GuideApi.class);
        Call<MBaseResultObject<SymptomDeptRes>> ca = api.getSymptomDepts(getHeaders(), req);
        ca.enqueue(new ApiCallback<MBaseResultObject<SymptomDeptRes>>(this, req) {
            @Override
            public Object getData(Response<MBaseResultObject<SymptomDeptRes>> r) {
                return r.body().list;
            }
            // Success is reported as 500 and failure as 501, whatever code arrives.
            @Override
            public int getSuccessCode(int errorType) {
                return super.getSuccessCode(500);
            }
            @Override
            public int getFailureCode(int errType, String errMessage) {
                return super.getFailureCode(501, errMessage);
            }

        });
    }

    @Override
    protected void initRequest() {
        req = new DeptsReq();
        setRequest(req);
    }
}
