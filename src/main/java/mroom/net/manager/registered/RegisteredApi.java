/*
 * Retrofit declarations for registration calls. Every method posts to the same relative path ./
 * with a caller-supplied header map, so only the body, and above all its service value, tells the
 * calls apart. deptDocs and depts both take a DeptDocsReq, and registerData serves both the submit
 * and the fetch of record data. Each reply parses as MBaseResultObject of the named type.
 */
package mroom.net.manager.registered;

import java.util.Map;

import mhos.net.res.registered.BookOrderVo;
import mhos.net.res.registered.DeptsMinorRes;
import mhos.net.res.registered.YyghYyysVo;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;
import mroom.net.req.registered.DeptDocsReq;
import mroom.net.req.registered.FastRegisterReq;
import mroom.net.req.registered.OrderReq;
import mroom.net.req.registered.RegisterDataReq;
import mroom.net.res.registered.FastRegisteredRes;
import mroom.net.res.registered.RegistrationDataRes;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface RegisteredApi {

    @POST("./")
    Call<MBaseResultObject<YyghYyysVo>> deptDocs(@HeaderMap Map<String, String> header, @Body DeptDocsReq req);

    /**
     * DeptsTask sends a DeptDocsReq here after overwriting its default service value with the
     * department-list one.
     */
    @POST("./")
    Call<MBaseResultObject<DeptsMinorRes>> depts(@HeaderMap Map<String, String> header, @Body DeptDocsReq req);

    @POST("./")
    Call<MBaseResultObject<BookOrderVo>> order(@HeaderMap Map<String, String> header, @Body OrderReq req);

    @POST("./")
    Call<MBaseResultObject<FastRegisteredRes>> fastRegister(@HeaderMap Map<String, String> header, @Body FastRegisterReq req);

    @POST("./")
    Call<MBaseResultObject<RegistrationDataRes>> registerData(@HeaderMap Map<String, String> header, @Body RegisterDataReq req);

    @POST("./")
    Call<MBaseResultObject<RegistrationDataRes>> datumHistory(@HeaderMap Map<String, String> header, @Body MBaseReq req);
}
