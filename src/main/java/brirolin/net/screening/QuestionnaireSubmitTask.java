/*
 * Submits questionnaire answers. The caller builds the full request, submit stamps the service
 * name onto it and registers it, and doRequest posts it through QuestionnaireApi. The result is
 * the body's Boolean payload under the fixed code 90057, or the failure code 90058 through the
 * base handler.
 */
package brirolin.net.screening;

import com.net.request.listener.RequestListener;

import brirolin.net.req.screening.ScreeningSubmitReq;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;

import retrofit2.Response;
import retrofit2.Retrofit;

/**问卷提交
 */
public class QuestionnaireSubmitTask extends BaseApiRequest {
    private ScreeningSubmitReq request;

    public QuestionnaireSubmitTask(RequestListener netListener) {
        super(netListener);
    }

    /**
     * Adopts the caller's own object, so the caller's service field is overwritten. This must run
     * before doRequest, because initRequest creates nothing.
     */
    public void submit(ScreeningSubmitReq req) {
        request = req;
        request.service = "smarthos.system.questionnaire.record.submit";
        setRequest(request);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String method) {
        retrofit.create(QuestionnaireApi.class)
                .submitQuestionnaire(getHeaders(), request)
                .enqueue(new ApiCallback<MBaseResultObject<Boolean>>(this, request, method) {
                    @Override
                    public int getSuccessCode(int resultCode) {
                        return 90057;
                    }

                    @Override
                    public int getFailureCode(int resultCode, String msg) {
                        return super.getFailureCode(90058, msg);
                    }

                    @Override
                    public Object getData(Response<MBaseResultObject<Boolean>> response) {
                        return response.body().obj;
                    }
                });
    }

    /**
     * Left empty, since submit supplies the request.
     */
    @Override
    protected void initRequest() {

    }
}
