/*
 * Marks one continuation as complete through the shared continuation call and reports 240 on
 * success or 241 on failure to the listener. initRequest creates req with the complete service
 * name. setContinuationId writes into that req, so it must come after initRequest and before the
 * request is sent.
 */
package evnelia.net.manager.continuation;

import com.net.request.listener.RequestListener;

import evnelia.net.req.continuation.ContinuationReq;
import evnelia.net.res.continuation.ContinuationsRes;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Retrofit;

/**
 * 续方完成(已取药 / 已收到药) 240 / 241
 */
public class ContinuationCompleteManager extends BaseApiRequest {
    private ContinuationReq req;

    public ContinuationCompleteManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new ContinuationReq();
        req.service = "smarthos.continuation.prescription.complete";
        setRequest(req);
    }

    public void setContinuationId(String id) {
        req.id = id;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(ContinuationApi.class).continuation(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<ContinuationsRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // The server's code is ignored; every success maps to 240.
                return 240;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                // Every failure maps to 241, whatever code and message the server sent.
                return 241;
            }
        });
    }
}
