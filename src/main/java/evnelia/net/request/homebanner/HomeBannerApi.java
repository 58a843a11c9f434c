/*
 * Retrofit interface that posts the carousel request to the base URL itself ("./") with
 * caller-supplied headers; the result wraps SysAdSetting entries.
 */
package evnelia.net.request.homebanner;

import java.util.Map;

import evnelia.net.req.homebanner.HomeBannerReq;
import evnelia.net.res.homebanner.SysAdSetting;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface HomeBannerApi {
    @POST("./")
    Call<MBaseResultObject<SysAdSetting>> fetchHomeBanner(@HeaderMap Map<String, String> headers, @Body HomeBannerReq request);
}
