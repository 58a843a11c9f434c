/*
 * Fetches a questionnaire's details. initRequest builds a request with a fixed service and a fixed
 * questionnaire name, and doRequest posts it through QuestionnaireApi. There is no setter, so
 * every call asks for the same questionnaire. Success returns the body's info object under code
 * 90055, and failures go to the base handler with code 90056.
 */
package brirolin.net.screening;

import com.net.request.listener.RequestListener;

import brirolin.net.req.screening.ScreeningReq;
import brirolin.net.res.screening.QuestionnaireInfoVo;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;

import retrofit2.Response;
import retrofit2.Retrofit;

/**问卷检查
 */
public class QuestionnaireTask extends BaseApiRequest {
    private ScreeningReq request;

    public QuestionnaireTask(RequestListener netListener) {
        super(netListener);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String method) {
        retrofit.create(QuestionnaireApi.class)
                .getQuestionnaire(getHeaders(), request)
                .enqueue(new ApiCallback<MBaseResultObject<QuestionnaireInfoVo>>(this, request, method) {
                    @Override
                    public int getSuccessCode(int resultCode) {
                        return 90055;
                    }

                    @Override
                    public int getFailureCode(int resultCode, String msg) {
                        // Passes the fixed 90056 instead of the server's resultCode, and keeps
                        // msg.
                        return super.getFailureCode(90056, msg);
                    }

                    @Override
                    public Object getData(Response<MBaseResultObject<QuestionnaireInfoVo>> response) {
                        return response.body().obj;
                    }
                });
    }

    @Override
    protected void initRequest() {
        request = new ScreeningReq();
        request.service = "smarthos.system.questionnaire.details";
        // The name is hard-coded, so fetching a different questionnaire means changing this value.
        request.questionnaireName = "新冠肺炎检测";
        setRequest(request);
    }
}
