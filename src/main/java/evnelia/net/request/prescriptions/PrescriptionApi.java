/*
 * Retrofit declarations for prescription calls. Every method posts to the base URL itself ('./')
 * with a header map and a typed request body, so only the body type and headers differ between
 * calls. HistoricalPrescriptionsTask and HistoricalDetailsTask call the first two, and
 * confirmOrder, deliverOrder, fetchPreDetails and fetchPrescriptions all return RecipeOrderRes
 * inside MBaseResultObject.
 */
package evnelia.net.request.prescriptions;

import java.util.Map;

import evnelia.net.req.prescriptions.HistoricalPrescriptionsDetailsReq;
import evnelia.net.req.prescriptions.HistoricalPrescriptionsReq;
import evnelia.net.req.prescriptions.my.OrderConfirReq;
import evnelia.net.req.prescriptions.my.OrderDeliverReq;
import evnelia.net.req.prescriptions.my.PreDetailsReq;
import mroom.net.req.prescription.PrescriptionsReq;
import evnelia.net.res.prescriptions.DrugsRes;
import evnelia.net.res.prescriptions.PrescriptionsHosRes;
import evnelia.net.res.prescriptions.RecipeOrderRes;
import evnelia.net.res.prescriptions.my.MyPresCountRes;
import evnelia.net.res.prescriptions.photo.PhotoPresCountRes;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The two count queries take a plain MBaseReq rather than a dedicated request class, so no
 * count-specific fields are typed here. fetchPrescriptions takes PrescriptionsReq from the mroom
 * package, while the other request types come from evnelia.
 */
public interface PrescriptionApi {
    /**
     * 历史处方
     */
    @POST("./")
    Call<MBaseResultObject<PrescriptionsHosRes>> fetchHistoricalPrescriptions(@HeaderMap Map<String, String> headers, @Body HistoricalPrescriptionsReq request);

    /**
     * 详情
     */
    @POST("./")
    Call<MBaseResultObject<DrugsRes>> fetchHistoricalDetails(@HeaderMap Map<String, String> headers, @Body HistoricalPrescriptionsDetailsReq req);

    /**
     * 确认下单
     */
    @POST("./")
    Call<MBaseResultObject<RecipeOrderRes>> confirmOrder(@HeaderMap Map<String, String> headers, @Body OrderConfirReq req);


    /**
     * 配送订单
     */
    @POST("./")
    Call<MBaseResultObject<RecipeOrderRes>> deliverOrder(@HeaderMap Map<String, String> headers, @Body OrderDeliverReq req);

    /**
     * 处方详情
     */
    @POST("./")
    Call<MBaseResultObject<RecipeOrderRes>> fetchPreDetails(@HeaderMap Map<String, String> headers, @Body PreDetailsReq req);

    /**
     * 查询处方列表
     */
    @POST("./")
    Call<MBaseResultObject<RecipeOrderRes>> fetchPrescriptions(@HeaderMap Map<String, String> headers, @Body PrescriptionsReq req);

    /**
     * 拍照处方数量
     */
    @POST("./")
    Call<MBaseResultObject<PhotoPresCountRes>> fetchPhotoPresCount(@HeaderMap Map<String, String> headers, @Body MBaseReq req);

    /**
     * 我的处方数量
     */
    @POST("./")
    Call<MBaseResultObject<MyPresCountRes>> fetchMyPresCount(@HeaderMap Map<String, String> headers, @Body MBaseReq req);

}
