/*
 * Declares the two exam-order Retrofit calls, which both post to the same relative path with
 * caller headers. They differ only in the request body type and in the payload type, which is a
 * details object for one and a plain string for the other.
 */
package brirolin.net.exam;

import java.util.Map;

import brirolin.net.req.exa.ExaDetailsReq;
import brirolin.net.req.exa.ExaPayReq;
import brirolin.net.res.exa.ExamDetailsRes;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ExamApi {

    //获取检查单详情
    @POST("./")
    Call<MBaseResultObject<ExamDetailsRes>> getExamDetails(@HeaderMap Map<String, String> headers, @Body ExaDetailsReq request);

    //支付检查单
    @POST("./")
    Call<MBaseResultObject<String>> payExam(@HeaderMap Map<String, String> headers, @Body ExaPayReq request);
}
