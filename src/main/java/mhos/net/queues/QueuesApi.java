/*
 * Retrofit interface for queue calls. All three methods post to the same relative path ./ with
 * caller headers, so they differ only in body type and result type.
 */
package mhos.net.queues;

import java.util.Map;

import mhos.net.req.queues.QueuesDeptsReq;
import mhos.net.req.queues.QueuesListReq;
import mhos.net.req.queues.QueuesRemindReq;
import mhos.net.res.queues.CallInfo;
import mhos.net.res.registered.DeptsMinorRes;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 排队叫号
 */
public interface QueuesApi {

    @POST("./")
    Call<MBaseResultObject<CallInfo>> queuesCallList(@HeaderMap Map<String, String> headers, @Body QueuesListReq req);

    @POST("./")
    Call<MBaseResultObject<DeptsMinorRes>> queuesDepts(@HeaderMap Map<String, String> headers, @Body QueuesDeptsReq req);

    /**
     * The remind result is a plain string wrapped in MBaseResultObject.
     */
    @POST("./")
    Call<MBaseResultObject<String>> queuesRemind(@HeaderMap Map<String, String> headers, @Body QueuesRemindReq req);
}
