/*
 * Retrofit interface for common patients' hospital cards and zero payments. Binding answers with
 * the patient's record, the card lookup with a plain string, and zero payment with a nested
 * MBaseResult. All three post to the base URL, so the service name in the request picks the
 * action.
 */
package lorrizo.net.room;

import java.util.Map;

import brirolin.net.res.cons.UserCommonPatRecord;
import lorrizo.net.req.room.CardRoomBindReq;
import lorrizo.net.req.room.CardRoomFindReq;
import lorrizo.net.req.room.ZeroPayReq;
import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface ApiService {

    @POST("./")
    Call<MBaseResultObject<UserCommonPatRecord>> bindRoomCard(@HeaderMap Map<String, String> header, @Body CardRoomBindReq req);

    @POST("./")
    Call<MBaseResultObject<String>> findRoomCard(@HeaderMap Map<String, String> header, @Body CardRoomFindReq req);

    @POST("./")
    Call<MBaseResultObject<MBaseResult>> zeroPay(@HeaderMap Map<String, String> header, @Body ZeroPayReq req);
}
