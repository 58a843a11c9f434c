/*
 * Retrofit declarations for order calls, all posted to the relative path ./ with a caller-supplied
 * header map. cancelOrder parses its reply as a bare MBaseResult. The other four wrap their
 * payload in MBaseResultObject, and orderSign nests an MBaseResult inside it.
 */
package mroom.net.order;

import java.util.Map;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;
import mroom.net.req.order.CancelOrderReq;
import mroom.net.req.order.MyOrdersReq;
import mroom.net.req.order.OrderCallNumberReq;
import mroom.net.req.order.OrderSignReq;
import mroom.net.req.order.WaitingsReq;
import mroom.net.res.order.GhBespeakList;
import mroom.net.res.order.OrderCallNumber;
import mroom.net.res.waiting.WaitingsRes;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

public interface OrderApi {

    @POST("./")
    Call<MBaseResult> cancelOrder(@HeaderMap Map<String, String> header, @Body CancelOrderReq req);

    @POST("./")
    Call<MBaseResultObject<GhBespeakList>> myOrders(@HeaderMap Map<String, String> header, @Body MyOrdersReq req);

    @POST("./")
    Call<MBaseResultObject<OrderCallNumber>> callNumber(@HeaderMap Map<String, String> header, @Body OrderCallNumberReq req);

    @POST("./")
    Call<MBaseResultObject<MBaseResult>> orderSign(@HeaderMap Map<String, String> header, @Body OrderSignReq req);

    /**
     * WaitingsTask reads the list part of this reply, not obj.
     */
    @POST("./")
    Call<MBaseResultObject<WaitingsRes>> waitings(@HeaderMap Map<String, String> header, @Body WaitingsReq req);
}
