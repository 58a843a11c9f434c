/*
 * Retrofit declaration of doctor search, posting a DocSearchReq body to the relative path ./ with
 * caller-supplied headers.
 */
package mroom.net.doc;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;
import mhos.net.res.registered.YyghYyysVo;
import mroom.net.req.doc.DocSearchReq;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface DocApi {

    @POST("./")
    Call<MBaseResultObject<YyghYyysVo>> docSearch(@HeaderMap Map<String, String> header, @Body DocSearchReq req);
}
