/*
 * Declares the two questionnaire Retrofit calls, which both post to the same relative path with
 * caller headers. Fetching a questionnaire returns its info object, and submitting answers returns
 * a Boolean payload.
 */
package brirolin.net.screening;

import java.util.Map;

import brirolin.net.req.screening.ScreeningReq;
import brirolin.net.req.screening.ScreeningSubmitReq;
import brirolin.net.res.screening.QuestionnaireInfoVo;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 功能 问卷相关接口
 */

public interface QuestionnaireApi {
    @POST("./")
    Call<MBaseResultObject<QuestionnaireInfoVo>> getQuestionnaire(@HeaderMap Map<String, String> headers, @Body ScreeningReq request);
    @POST("./")
    Call<MBaseResultObject<Boolean>> submitQuestionnaire(@HeaderMap Map<String, String> headers, @Body ScreeningSubmitReq request);
}
