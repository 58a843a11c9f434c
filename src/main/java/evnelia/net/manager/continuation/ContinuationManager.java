/*
 * Submits a continuation application that the caller builds, tags it with a reply type, and
 * returns the created record from the response's obj.
 */
package evnelia.net.manager.continuation;

import com.net.request.listener.RequestListener;

import evnelia.net.req.continuation.AddContinuationReq;
import evnelia.net.res.continuation.ContinuationsRes;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 申请续方 300 (ContinuationsRes) / 301
 */
public class ContinuationManager extends BaseApiRequest {
    private AddContinuationReq req;

    public ContinuationManager(RequestListener listener) {
        super(listener);
    }

    /**
     * @param replyType EXTERNAL 外院处方, INSIDE 本院处方
     */
    public void setContinuationReq(AddContinuationReq req, String replyType) {
        // Sets replyType on the caller's own object and registers that same object, so later
        // changes by the caller also reach this request.
        req.replyType = replyType;
        this.req = req;
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        // There is no initRequest override, so setContinuationReq must run before the request or
        // req is null.
        retrofit.create(ContinuationApi.class).addContinuation(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<ContinuationsRes>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<ContinuationsRes>> response) {
                return response.body().obj;
            }
        });
    }
}
