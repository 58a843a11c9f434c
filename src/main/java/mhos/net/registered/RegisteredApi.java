/*
 * Retrofit interface for booking. Each method posts one request body with a header map to the same
 * relative path ./, so calls differ only in body class and in the result type the converter reads.
 * All but one result come wrapped in MBaseResultObject.
 */
package mhos.net.registered;

import java.util.Map;

import dranodor.net.req.hos.HospitalReq;
import dranodor.net.res.hos.YyghYyxx;
import mhos.net.req.order.OrderCancelReq;
import mhos.net.req.order.OrderNumberReq;
import mhos.net.req.registered.DeptDocReq;
import mhos.net.req.registered.DeptWorkReq;
import mhos.net.req.registered.DocWorkReq;
import mhos.net.req.registered.HosDocToNetworkReq;
import mhos.net.req.registered.HospitalDeptReq;
import mhos.net.req.registered.HospitalDeptsMinorReq;
import mhos.net.req.registered.HospitalOrderDeptsReq;
import mhos.net.req.registered.HospitalRegistrationReq;
import mhos.net.req.registered.NumberReq;
import mhos.net.req.registered.OrderReq;
import mhos.net.res.order.PrePayMentXx;
import mhos.net.res.pay.PayEaxmineRes;
import mhos.net.res.registered.BookOrderVo;
import mhos.net.res.registered.DeptRes;
import mhos.net.res.registered.DeptsMinorRes;
import mhos.net.res.registered.GhBespeakList;
import mhos.net.res.registered.WsResNum;
import mhos.net.res.registered.YyghYyysVo;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.doc.DocRes;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 预约挂号: hospitals, departments, schedules, numbers, orders and their payment.
 */
public interface RegisteredApi {

    /**
     * Its request and result types come from the dranodor packages, not mhos.
     */
    @POST("./")
    Call<MBaseResultObject<YyghYyxx>> hospital(@HeaderMap Map<String, String> headers, @Body HospitalReq req);

    @POST("./")
    Call<MBaseResultObject<DeptRes>> hospitalDept(@HeaderMap Map<String, String> headers, @Body HospitalDeptReq req);

    @POST("./")
    Call<MBaseResultObject<DeptsMinorRes>> hospitalDeptsMinor(@HeaderMap Map<String, String> headers, @Body HospitalDeptsMinorReq req);

    @POST("./")
    Call<MBaseResultObject<DeptRes>> hospitalOrderDepts(@HeaderMap Map<String, String> headers, @Body HospitalOrderDeptsReq req);

    /**
     * The response is read straight into PayEaxmineRes, with no MBaseResultObject wrapper, unlike
     * every other method here.
     */
    @POST("./")
    Call<PayEaxmineRes> hospitalRegistration(@HeaderMap Map<String, String> headers, @Body HospitalRegistrationReq req);

    @POST("./")
    Call<MBaseResultObject<WsResNum>> number(@HeaderMap Map<String, String> headers, @Body NumberReq req);

    /**
     * order and orderTake both take an OrderReq, yet order expects BookOrderVo and orderTake
     * expects PrePayMentXx.
     */
    @POST("./")
    Call<MBaseResultObject<BookOrderVo>> order(@HeaderMap Map<String, String> headers, @Body OrderReq req);

    /**
     * deptDocs, deptWork and docWork all read a YyghYyysVo, whose isDoc tells a doctor row from a
     * department row.
     */
    @POST("./")
    Call<MBaseResultObject<YyghYyysVo>> deptDocs(@HeaderMap Map<String, String> headers, @Body DeptDocReq req);

    @POST("./")
    Call<MBaseResultObject<YyghYyysVo>> deptWork(@HeaderMap Map<String, String> headers, @Body DeptWorkReq req);

    @POST("./")
    Call<MBaseResultObject<YyghYyysVo>> docWork(@HeaderMap Map<String, String> headers, @Body DocWorkReq req);

    @POST("./")
    Call<MBaseResultObject<DocRes>> hosDocToNetwork(@HeaderMap Map<String, String> headers, @Body HosDocToNetworkReq req);

    @POST("./")
    Call<MBaseResultObject<GhBespeakList>> orders(@HeaderMap Map<String, String> headers, @Body OrderNumberReq req);

    /**
     * Its result is an MBaseResult nested inside MBaseResultObject.
     */
    @POST("./")
    Call<MBaseResultObject<MBaseResult>> orderCancel(@HeaderMap Map<String, String> headers, @Body OrderCancelReq req);

    @POST("./")
    Call<MBaseResultObject<PrePayMentXx>> orderTake(@HeaderMap Map<String, String> headers, @Body OrderReq req);
}
