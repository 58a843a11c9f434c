/*
 * Fetches one continuation's details with the details service, using the id and hosId given to
 * setParams, and returns the response's obj as the result. Success and failure codes are not
 * overridden, so they are whatever ApiCallback uses by default.
 */
package evnelia.net.manager.continuation;

import com.net.request.listener.RequestListener;

import evnelia.net.req.continuation.ContinuationReq;
import evnelia.net.res.continuation.ContinuationsRes;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 续方详情 300 (ContinuationsRes) / 301
 */
public class ContinuationDetailTask extends BaseApiRequest {
    private ContinuationReq req;

    public ContinuationDetailTask(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new ContinuationReq();
        req.service = "smarthos.continuation.prescription.details";
        setRequest(req);
    }

    /**
     * Writes into the req made by initRequest, so call it after that and before the request is
     * sent.
     */
    public void setParams(String id, String hosId) {
        req.id = id;
        req.hosId = hosId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(ContinuationApi.class).continuation(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<ContinuationsRes>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<ContinuationsRes>> response) {
                // Returns the single ContinuationsRes in obj, not the list field.
                return response.body().obj;
            }
        });
    }
}
