/*
 * Retrofit declarations for the account calls. Every method posts to the relative path "./" under
 * the client's base URL, so the operation is chosen by the service string in the request body, and
 * the headers come from the caller as a map. Each returns a Call that the managers enqueue.
 */
package maccount.net.manager;

import java.util.Map;

import evnelia.net.res.help.HelpDetailsRes;
import maccount.net.req.account.LoginReq;
import maccount.net.req.account.PhoneBindingReq;
import maccount.net.req.help.HelpReq;
import maccount.net.res.account.LoginRes;
import maccount.net.res.help.HelpRes;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The account's requests.
 */
public interface AccountService {

    @POST("./")
    Call<MBaseResultObject<LoginRes>> login(@HeaderMap Map<String, String> headers, @Body LoginReq request);

    @POST("./")
    Call<MBaseResult> logout(@HeaderMap Map<String, String> headers, @Body MBaseReq request);

    @POST("./")
    Call<MBaseResult> bindPhone(@HeaderMap Map<String, String> headers, @Body PhoneBindingReq request);

    /**
     * HelpManager reads this result through its list field, while helpDetails is read through obj.
     */
    @POST("./")
    Call<MBaseResultObject<HelpRes>> helpList(@HeaderMap Map<String, String> headers, @Body HelpReq request);

    @POST("./")
    Call<MBaseResultObject<HelpDetailsRes>> helpDetails(@HeaderMap Map<String, String> headers, @Body HelpReq request);
}
