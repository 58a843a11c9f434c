/*
 * Retrofit interface whose six calls all post to the same relative path "./" with caller-supplied
 * headers, so the service string inside each request body is what sets one operation apart from
 * another. The calls differ only in body type and in the type Retrofit decodes the wrapped result
 * into. Each request class in the manager packages creates this interface from the Retrofit it is
 * handed and enqueues one of these calls.
 */
package brirolin.net.manager;

import java.util.Map;

import brirolin.net.req.add.ConsultIssueReq;
import brirolin.net.req.consult.ConsultQueryReq;
import brirolin.net.req.evaluate.EvaluateReq;
import brirolin.net.res.details.ConsultInfoDTO;
import brirolin.net.res.details.DeptsConsultRes;
import brirolin.net.res.details.SysDictionary;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 咨询、评价接口（请求体的 service 决定操作）
 */
public interface ConsultApi {

    @POST("./")
    Call<MBaseResultObject<DeptsConsultRes>> addConsult(@HeaderMap Map<String, String> headers, @Body ConsultIssueReq req);

    /**
     * consults and consult share the same body and result types; list requests read the result's
     * list field, while the detail request reads its obj field.
     */
    @POST("./")
    Call<MBaseResultObject<ConsultInfoDTO>> consults(@HeaderMap Map<String, String> headers, @Body ConsultQueryReq req);

    @POST("./")
    Call<MBaseResultObject<ConsultInfoDTO>> consult(@HeaderMap Map<String, String> headers, @Body ConsultQueryReq req);

    @POST("./")
    Call<MBaseResultObject<Object>> praise(@HeaderMap Map<String, String> headers, @Body ConsultQueryReq req);

    /**
     * dictionary and evaluate share EvaluateReq: the dictionary request fills only dicType, the
     * evaluation request fills the order fields.
     */
    @POST("./")
    Call<MBaseResultObject<SysDictionary>> dictionary(@HeaderMap Map<String, String> headers, @Body EvaluateReq req);

    @POST("./")
    Call<MBaseResultObject<Object>> evaluate(@HeaderMap Map<String, String> headers, @Body EvaluateReq req);
}
