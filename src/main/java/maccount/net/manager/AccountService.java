package maccount.net.manager;

import java.util.Map;

import maccount.net.req.account.LoginReq;
import maccount.net.res.account.LoginRes;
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
}
