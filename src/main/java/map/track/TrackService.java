/*
 * Retrofit interface that POSTs a TrackRequest body with caller-supplied headers to the base URL,
 * returning a wrapped string.
 */
package map.track;

import java.util.Map;

import map.track.request2.TrackRequest;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface TrackService {

    @POST("./")
    Call<MBaseResultObject<String>> query(@HeaderMap Map<String, String> maps, @Body TrackRequest params);
}
