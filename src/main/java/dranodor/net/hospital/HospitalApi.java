/*
 * Declares five Retrofit POSTs for hospital data, all to the base URL's root with caller-supplied
 * headers; they differ only in request body type and result type. Headline news, bookable
 * hospitals, hospital details, floors and blocks each have their own call, and each task in this
 * package wraps one of them.
 */
package dranodor.net.hospital;

import java.util.Map;

import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.req.hos.HospitalBlockReq;
import dranodor.net.req.hos.HospitalDetailsReq;
import dranodor.net.req.hos.HospitalFloor;
import dranodor.net.req.hos.HospitalReq;
import dranodor.net.res.home.DocNews;
import dranodor.net.res.hos.HosDetailsRes;
import dranodor.net.res.hos.HospitalBlockRes;
import dranodor.net.res.hos.HospitalFloorRes;
import dranodor.net.res.hos.YyghYyxx;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface HospitalApi {
    /**
     * 加载头条消息
     */
    @POST("./")
    Call<MBaseResultObject<DocNews>> loadDocNews(@HeaderMap Map<String, String> map, @Body MBaseReq mBaseReq);

    /**
     * 加载预约的医院
     */
    @POST("./")
    Call<MBaseResultObject<YyghYyxx>> loadHospitals(@HeaderMap Map<String, String> map, @Body HospitalReq hospitalReq);

    /**
     * 加载预约的医院的详细信息
     */
    @POST("./")
    Call<MBaseResultObject<HosDetailsRes>> loadDetails(@HeaderMap Map<String, String> map, @Body HospitalDetailsReq hospitalReq);

    /*加载医院的楼层*/
    @POST("./")
    Call<MBaseResultObject<HospitalFloorRes>> loadFloors(@HeaderMap Map<String, String> map, @Body HospitalFloor hospitalReq);

    /**
     * 加载医院的区块信息
     */
    @POST("./")
    Call<MBaseResultObject<HospitalBlockRes>> loadBlocks(@HeaderMap Map<String, String> map, @Body HospitalBlockReq hospitalReq);
}
