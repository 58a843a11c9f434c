/*
 * Declares the Retrofit endpoints that the request classes in this package call. fetchByUrl sends
 * a GET to whatever absolute URL the caller passes. Each POST goes to the base URL's relative path
 * "./" with per-call headers, and the request body's service field, set in each request's
 * initRequest, picks the operation.
 */
package modulebase.net.app;

import java.util.Map;

import modulebase.net.req.MBaseReq;
import modulebase.net.req.app.AppPayReq;
import modulebase.net.req.app.AppUpdateReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.app.AppRes;
import modulebase.net.res.area.CodeResult;
import modulebase.net.res.area.MBAreaResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AppService {

    @GET
    Call<CodeResult> fetchByUrl(@Url String url);

    @POST("./")
    Call<MBAreaResultObject> fetchAreas(@HeaderMap Map<String, String> headers, @Body MBaseReq request);

    @POST("./")
    Call<MBaseResultObject<Boolean>> fetchPayStatus(@HeaderMap Map<String,String> headers, @Body AppPayReq request);

    @POST("./")
    Call<MBaseResultObject<AppRes>> fetchAppUpdate(@HeaderMap Map<String,String> headers, @Body AppUpdateReq request);

    @POST("./")
    Call<MBaseResultObject<String>> fetchAreaVersion(@HeaderMap Map<String,String> headers, @Body MBaseReq request);


}
