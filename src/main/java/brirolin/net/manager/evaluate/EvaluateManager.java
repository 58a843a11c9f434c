/*
 * Submits a service evaluation: initRequest sets the evaluate service, one of the two setters
 * fills the order id, score, comment and optional service type, and doRequest posts through
 * ConsultApi.evaluate. The outcome is reported as 8021 on success and 8031 on failure.
 */
package brirolin.net.manager.evaluate;

import com.net.request.listener.RequestListener;

import brirolin.net.manager.ConsultApi;
import brirolin.net.req.evaluate.EvaluateReq;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Retrofit;

/**
 * 服务评价：8021 成功，8031 失败
 */
public class EvaluateManager extends BaseApiRequest {

    private EvaluateReq req;

    public EvaluateManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new EvaluateReq();
        req.service = "smarthos.system.evaluate.add";
        setRequest(req);
    }

    /**
     * Same as setTypeEvaluateReq with a null type, for callers that send no service type.
     */
    public void setEvaluateReq(String orderId, int score, String content) {
        setTypeEvaluateReq(null, orderId, score, content);
    }

    /**
     * Overwrites all four fields on every call, so a later call with a null type clears a type set
     * earlier.
     */
    public void setTypeEvaluateReq(String type, String orderId, int score, String content) {
        req.type = type;
        req.orderId = orderId;
        req.score = score;
        req.content = content;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        // No getData override; only the success or failure code carries meaning to the caller.
        retrofit.create(ConsultApi.class).evaluate(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<Object>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                return 8021;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 8031;
            }
        });
    }
}
