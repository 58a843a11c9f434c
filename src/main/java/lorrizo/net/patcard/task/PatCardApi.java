/*
 * Retrofit interface for the user's common patients: four overloads of send add, modify, delete or
 * list patients, and the compiler picks one by the request type. All of them post to the base URL
 * and wrap IllPatRes, so the body's service field selects the server action.
 */
package lorrizo.net.patcard.task;

import java.util.Map;

import lorrizo.net.req.cards.CardAddReq;
import lorrizo.net.req.cards.CardModifyReq;
import lorrizo.net.req.cards.DeletePatCardReq;
import lorrizo.net.req.cards.IllPatReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.pat.IllPatRes;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface PatCardApi {

    @POST("./")
    Call<MBaseResultObject<IllPatRes>> send(@HeaderMap Map<String, String> header, @Body CardAddReq req);

    @POST("./")
    Call<MBaseResultObject<IllPatRes>> send(@HeaderMap Map<String, String> header, @Body CardModifyReq req);

    @POST("./")
    Call<MBaseResultObject<IllPatRes>> send(@HeaderMap Map<String, String> header, @Body DeletePatCardReq req);

    @POST("./")
    Call<MBaseResultObject<IllPatRes>> send(@HeaderMap Map<String, String> header, @Body IllPatReq req);
}
