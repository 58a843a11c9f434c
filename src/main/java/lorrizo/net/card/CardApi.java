/*
 * Retrofit interface for the card and archive calls. Each method posts its body with the given
 * headers to the base URL itself ("./"), so the path does not pick the operation. The request body
 * does, and the card request classes write a service name into it before sending.
 */
package lorrizo.net.card;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;

import lorrizo.net.req.hos.CardBoundReq;
import lorrizo.net.req.hos.CardFindReq;
import lorrizo.net.req.hos.CardHospitalReq;
import lorrizo.net.res.hos.CardFindRes;
import lorrizo.net.res.hos.HospitalRes;
import lorrizo.net.res.hos.Hzxx;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * findCard and findHosPatid take the same request type and return the same response type. They
 * differ only in which request class calls them.
 */
public interface CardApi {

    //    查询就诊的档案
    @POST("./")
    Call<CardFindRes> findCard(@HeaderMap Map<String, String> header, @Body CardFindReq request);


    //    查询医院
    @POST("./")
    Call<MBaseResultObject<HospitalRes>> findHospital(@HeaderMap Map<String, String> header, @Body CardHospitalReq request);

    //    更新档案
    @POST("./")
    Call<MBaseResultObject<Hzxx>> bindCard(@HeaderMap Map<String, String> header, @Body CardBoundReq request);

    //    查询HosPatid
    @POST("./")
    Call<CardFindRes> findHosPatid(@HeaderMap Map<String, String> header, @Body CardFindReq request);


}
