/*
 * Submits an evaluation as a paged request. initRequest builds a fresh EvaluateReq and registers
 * it, setCommenteeId fills it in, and doRequest posts it through EvaluateApi.
 */
package dranodor.net.evaluate;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;

import dranodor.net.req.evaluate.EvaluateReq;
import dranodor.net.res.evaluate.EvaluateRes;
import dranodor.net.res.evaluate.EvaluateResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class EvaluateTask extends BasePageApiRequest {

    private EvaluateReq evaluateReq;

    public EvaluateTask(RequestListener context) {
        super(context);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        // The callback records the response's page data on this task, then returns the whole
        // result wrapper as the data rather than just its payload.
        retrofit.create(EvaluateApi.class).submitEvaluate(getHeaders(), evaluateReq).enqueue(new ApiCallback<EvaluateResultObject<EvaluateRes>>(this, evaluateReq) {
            @Override
            public Object getData(Response<EvaluateResultObject<EvaluateRes>> response) {
                EvaluateResultObject<EvaluateRes> resultObject = response.body();
                EvaluateTask.this.setPage(resultObject.page);
                return resultObject;
            }
        });
    }

    @Override
    protected void initRequest() {
        evaluateReq = new EvaluateReq();
        setRequest(evaluateReq);
    }

    /**
     * Writes into the request created by initRequest, so it must be called after that; until then
     * evaluateReq is null.
     */
    public void setCommenteeId(String commenteeId) {
        this.evaluateReq.commenteeId = commenteeId;
    }


}
