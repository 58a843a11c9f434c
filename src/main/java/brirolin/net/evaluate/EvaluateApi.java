/*
 * Retrofit interface with a single call that posts an MEvaluateReq, with caller-supplied headers,
 * to the base URL itself ("./") and decodes the reply as a wrapped MBaseResult.
 */
package brirolin.net.evaluate;

import java.util.Map;

import brirolin.net.req.evaluate.MEvaluateReq;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 视频诊室评价接口
 */
public interface EvaluateApi {

    @POST("./")
    Call<MBaseResultObject<MBaseResult>> evaluateHos(@HeaderMap Map<String, String> headers, @Body MEvaluateReq request);
}
