/*
 * Declares the Retrofit call that posts a consult payment request, with caller-supplied headers,
 * to the base URL and returns a string payload.
 */
package brirolin.net.consultpay;

import java.util.Map;

import brirolin.net.req.pay.ConsultPayReq;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 功能 问诊支付接口
 */

public interface ConsultPayApi {

    @POST("./")
    Call<MBaseResultObject<String>> payConsult(@HeaderMap Map<String, String> headers, @Body ConsultPayReq request);

}
