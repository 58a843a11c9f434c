/*
 * Retrofit declaration of the ad list, posting a HomeAdReq body to the relative path ./ with
 * caller headers.
 */
package mroom.net.home;

import java.util.Map;

import evnelia.net.res.homebanner.SysAdSetting;
import modulebase.net.res.MBaseResultObject;
import mroom.net.req.home.HomeAdReq;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface HomeApi {

    @POST("./")
    Call<MBaseResultObject<SysAdSetting>> adList(@HeaderMap Map<String, String> header, @Body HomeAdReq req);
}
