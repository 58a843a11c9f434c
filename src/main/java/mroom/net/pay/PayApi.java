/*
 * Retrofit declarations for payment calls, all posted to ./ with caller headers. payImmediately
 * and recipePay parse straight into MBaseResult subclasses carrying keyword, while prePay wraps
 * MRoomPayData in MBaseResultObject.
 */
package mroom.net.pay;

import java.util.Map;

import modulebase.net.res.MBaseResultObject;
import mroom.net.req.pay.PayImmediatelyReq;
import mroom.net.req.pay.PrePayReq;
import mroom.net.req.pay.RecipePayReq;
import mroom.net.res.pay.PayImmediatelRes;
import mroom.net.res.pay.PayRes;
import mroom.ui.bean.MRoomPayData;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface PayApi {

    @POST("./")
    Call<PayImmediatelRes> payImmediately(@HeaderMap Map<String, String> header, @Body PayImmediatelyReq req);

    @POST("./")
    Call<MBaseResultObject<MRoomPayData>> prePay(@HeaderMap Map<String, String> header, @Body PrePayReq req);

    @POST("./")
    Call<PayRes> recipePay(@HeaderMap Map<String, String> header, @Body RecipePayReq req);
}
