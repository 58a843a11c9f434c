/*
 * Retrofit declarations for the prescription-continuation calls. Every method posts its body to
 * the relative path ./ with headers supplied by the caller, so the server tells the operations
 * apart by the request contents, such as the service field the continuation managers set.
 */
package evnelia.net.manager.continuation;

import java.util.Map;

import evnelia.net.req.continuation.AddContinuationReq;
import evnelia.net.req.continuation.ContinuationReq;
import evnelia.net.req.continuation.ContinuationUnPaiedsReq;
import evnelia.net.req.continuation.ContinuationsReq;
import evnelia.net.res.continuation.ContinuationsRes;
import evnelia.net.res.prescriptions.PrescriptionsHosRes;

import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ContinuationApi {
    /**
     * Callers read either obj or list from MBaseResultObject, depending on whether they expect one
     * record or a list.
     */
    @POST("./")
    Call<MBaseResultObject<ContinuationsRes>> continuations(@HeaderMap Map<String, String> headers, @Body ContinuationsReq req);

    @POST("./")
    Call<MBaseResultObject<ContinuationsRes>> addContinuation(@HeaderMap Map<String, String> headers, @Body AddContinuationReq req);

    /**
     * 详情, 完成, 发药到家
     */
    @POST("./")
    Call<MBaseResultObject<ContinuationsRes>> continuation(@HeaderMap Map<String, String> headers, @Body ContinuationReq req);

    /**
     * The only call here whose response is typed by PrescriptionsHosRes.
     */
    @POST("./")
    Call<MBaseResultObject<PrescriptionsHosRes>> unpaids(@HeaderMap Map<String, String> headers, @Body ContinuationUnPaiedsReq req);
}
