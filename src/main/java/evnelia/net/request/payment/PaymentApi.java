/*
 * Retrofit declarations for the two payment calls. Both post to the base URL itself ('./') with
 * caller-supplied headers and a request object as the body, so the endpoint path does not tell
 * them apart.
 */
package evnelia.net.request.payment;

import java.util.Map;

import evnelia.net.req.payment.ApplyPayReq;
import evnelia.net.req.payment.OnlinePaymentReq;
import evnelia.net.res.payment.OnlinePaymentRes;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface PaymentApi {
    @POST("./")
    Call<MBaseResultObject<String>> applyPay(@HeaderMap Map<String, String> headers, @Body ApplyPayReq request);

    @POST("./")
    Call<MBaseResultObject<OnlinePaymentRes>> onlinePay(@HeaderMap Map<String, String> headers, @Body OnlinePaymentReq request);
}
