/*
 * Pages through the user's continuations with BasePageApiRequest, filtered by a reply status
 * chosen by index. It reports 126 with the page's list, or 125 on failure.
 */
package evnelia.net.manager.continuation;

import com.net.request.listener.RequestListener;

import evnelia.net.req.continuation.ContinuationsReq;
import evnelia.net.res.continuation.ContinuationsRes;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 我的续方 126 (List<ContinuationsRes>) / 125
 */
public class ContinuationsManager extends BasePageApiRequest {
    /**
     * Each index matches the type argument of setType; setType(2), for example, sends
     * CONTINUATION.
     */
    private static final String[] STATES = {"", "APPLYING", "CONTINUATION", "CANCEL"};
    private ContinuationsReq req;

    public ContinuationsManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new ContinuationsReq();
        setRequest(req);
    }

    /**
     * 0 全部, 1 申请中, 2 已续方, 3 已拒绝
     */
    public void setType(int type) {
        // type must be 0 to 3, or the array lookup throws. req must already exist from
        // initRequest.
        req.replyStatus = STATES[type];
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(ContinuationApi.class).continuations(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<ContinuationsRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                return 126;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 125;
            }

            @Override
            public Object getData(Response<MBaseResultObject<ContinuationsRes>> response) {
                // Returns the list field, which holds one page of ContinuationsRes.
                return response.body().list;
            }
        });
    }
}
