/*
 * Declares the Retrofit calls that the manager classes enqueue. Each method posts its body with
 * the given headers and returns an unexecuted Call whose result is wrapped in MBaseResultObject.
 * Methods differ only in result type and body type, so one method can carry several services. card
 * carries both the card and the choice service, know carries the knowledge list and details, and
 * strings carries consultation prices and knowledge likes and listens.
 */
package dranodor.net.manager;

import java.util.Map;

import mhos.net.res.registered.DeptRes;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.department.IllnessName;
import dranodor.net.res.article.DocArticlePlate;
import dranodor.net.res.article.DocArticleRes;
import dranodor.net.res.photos.MDocPhotosRes;
import dranodor.net.res.card.DocCardRes;
import dranodor.net.res.department.HotStdDept;
import dranodor.net.res.know.DocKnowPlateRes;
import dranodor.net.res.know.DocKnowRes;
import dranodor.net.res.message.RecentMsgRes;
import dranodor.net.req.nurse.ReservationServiceReq;
import dranodor.net.res.nurse.NetNurseRes;
import dranodor.net.res.nurse.NetOrdersDetailsRes;
import dranodor.net.res.nurse.NurseServeRes;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * The requests of dranodor's managers; all post to the same path, the body's service decides.
 */
public interface DocApi {
    /**
     * "./" resolves against the Retrofit base URL, so every method here posts to the same address
     * and the service field of the body picks the operation.
     */
    @POST("./")
    Call<MBaseResultObject<DocCardRes>> card(@HeaderMap Map<String, String> map, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<DeptRes>> depts(@HeaderMap Map<String, String> map, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<IllnessName>> illness(@HeaderMap Map<String, String> map, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<HotStdDept>> hotDepts(@HeaderMap Map<String, String> map, @Body DocReq req);

    /**
     * The String result type fits services whose obj or list holds plain strings. Prices read
     * list, and likes and listens read obj.
     */
    @POST("./")
    Call<MBaseResultObject<String>> strings(@HeaderMap Map<String, String> map, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<DocKnowRes>> know(@HeaderMap Map<String, String> map, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<DocKnowPlateRes>> knowPlates(@HeaderMap Map<String, String> map, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<DocArticlePlate>> articlePlate(@HeaderMap Map<String, String> map, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<RecentMsgRes>> messages(@HeaderMap Map<String, String> map, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<DocArticleRes>> articles(@HeaderMap Map<String, String> map, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<MDocPhotosRes>> photos(@HeaderMap Map<String, String> map, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<NetNurseRes>> nurseIndex(@HeaderMap Map<String, String> map, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<NurseServeRes>> nurseServes(@HeaderMap Map<String, String> map, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<NetOrdersDetailsRes>> nurseOrders(@HeaderMap Map<String, String> map, @Body DocReq req);

    @POST("./")
    Call<MBaseResultObject<Boolean>> nurseCancel(@HeaderMap Map<String, String> map, @Body DocReq req);

    /**
     * This is the only method whose body is a ReservationServiceReq instead of a DocReq, so
     * booking fields come from that class.
     */
    @POST("./")
    Call<MBaseResultObject<NetOrdersDetailsRes>> nurseBook(@HeaderMap Map<String, String> map, @Body ReservationServiceReq req);
}
