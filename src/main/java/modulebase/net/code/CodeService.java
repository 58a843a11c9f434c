/*
 * Retrofit interface with two calls posted to the base URL, each with headers passed per call: one
 * returns a sent verification code as a CaptchaVo, the other returns a system text as a string.
 */
package modulebase.net.code;

import java.util.Map;

import modulebase.net.req.code.CodeRestReq;
import modulebase.net.req.code.SysCommentReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.code.CaptchaVo;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Verification codes and system texts.
 */
public interface CodeService {

    /**
     * "./" resolves to the base URL itself, so the body's service field selects the operation.
     */
    @POST("./")
    Call<MBaseResultObject<CaptchaVo>> fetchCaptcha(@HeaderMap Map<String, String> headers, @Body CodeRestReq request);

    @POST("./")
    Call<MBaseResultObject<String>> fetchComment(@HeaderMap Map<String, String> headers, @Body SysCommentReq request);
}
