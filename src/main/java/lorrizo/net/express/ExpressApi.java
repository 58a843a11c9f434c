/*
 * Retrofit interface for drug delivery records: add a record, save an address, mark a record
 * complete, fetch one record and list records. Each call posts to the base URL, so the service
 * name in the request body chooses the action. Adding and completing return only a bare
 * MBaseResult status, while the lookups wrap ExpressRes or ExpressAddrRes.
 */
package lorrizo.net.express;

import java.util.Map;

import lorrizo.net.req.express.ExpressAddReq;
import lorrizo.net.req.express.ExpressAddrReq;
import lorrizo.net.req.express.ExpressCompleteReq;
import lorrizo.net.req.express.ExpressDetailsReq;
import lorrizo.net.req.express.ExpressReq;
import lorrizo.net.res.express.ExpressAddrRes;
import lorrizo.net.res.express.ExpressRes;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ExpressApi {

    @POST("./")
    Call<MBaseResult> addExpress(@HeaderMap Map<String, String> header, @Body ExpressAddReq req);

    @POST("./")
    Call<MBaseResultObject<ExpressAddrRes>> expressAddress(@HeaderMap Map<String, String> header, @Body ExpressAddrReq req);

    @POST("./")
    Call<MBaseResult> completeExpress(@HeaderMap Map<String, String> header, @Body ExpressCompleteReq req);

    @POST("./")
    Call<MBaseResultObject<ExpressRes>> expressDetails(@HeaderMap Map<String, String> header, @Body ExpressDetailsReq req);

    @POST("./")
    Call<MBaseResultObject<ExpressRes>> expressList(@HeaderMap Map<String, String> header, @Body ExpressReq req);
}
