/*
 * Declares the Retrofit call that posts an evaluation request, with caller-supplied headers, to
 * the base URL's root and returns the evaluation result wrapper.
 */
package dranodor.net.evaluate;

import java.util.Map;

import dranodor.net.req.evaluate.EvaluateReq;
import dranodor.net.res.evaluate.EvaluateRes;
import dranodor.net.res.evaluate.EvaluateResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface EvaluateApi {
    /**
     * 发起评价请求
     */
    @POST("./")
    Call<EvaluateResultObject<EvaluateRes>> submitEvaluate(@HeaderMap Map<String, String> maps, @Body EvaluateReq evaluateReq);

}
