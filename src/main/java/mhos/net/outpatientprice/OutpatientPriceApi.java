/*
 * Retrofit interface for the online-clinic price; it posts an OutpatientPriceReq to the relative
 * path ./ and reads a string result.
 */
package mhos.net.outpatientprice;

import java.util.Map;

import mhos.net.req.room.OutpatientPriceReq;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface OutpatientPriceApi {

    @POST("./")
    Call<MBaseResultObject<String>> getOutpatientPrice(@HeaderMap Map<String, String> headers, @Body OutpatientPriceReq req);
}
