package modulebase.net.push;

import modulebase.net.req.push.PushIdReq;
import modulebase.net.res.MBaseResult;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * Registers this phone's push id for the user the secret (token) names.
 */
public interface PushService {

    @POST("./")
    Call<MBaseResult> uploadPushId(@Header("token") String secret, @Body PushIdReq request);
}
