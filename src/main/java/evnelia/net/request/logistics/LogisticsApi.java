/*
 * Retrofit interface for the logistics-company lookup; it accepts any MBaseReq, so the caller sets
 * the service name, and it posts to the base URL.
 */
package evnelia.net.request.logistics;

import java.util.Map;

import evnelia.net.res.logistics.LogisticsInfoRes;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface LogisticsApi {
    @POST("./")
    Call<MBaseResultObject<LogisticsInfoRes>> fetchLogistics(@HeaderMap Map<String, String> headers, @Body MBaseReq request);
}
