/*
 * Confirms one prescription order by its id. initRequest creates the OrderConfirReq and registers
 * it, setOrderId fills in the id, and doRequest posts the object through
 * PrescriptionApi.confirmOrder. The result comes back through an ApiCallback bound to this task.
 * Calls must come in that order, because setOrderId writes into the object that initRequest
 * creates.
 */
package evnelia.net.prescription.order;

import com.net.request.listener.RequestListener;

import evnelia.net.req.prescriptions.my.OrderConfirReq;
import evnelia.net.res.prescriptions.RecipeOrderRes;
import evnelia.net.res.prescriptions.my.MyPresCountRes;

import evnelia.net.request.prescriptions.PrescriptionApi;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 处方单确认
 */
public class OrderConfirmTask extends BaseApiRequest {

    private OrderConfirReq orderConfirmReq;

    public OrderConfirmTask(RequestListener net) {
        super(net);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        PrescriptionApi api = retrofit.create(PrescriptionApi.class);
        Call<MBaseResultObject<RecipeOrderRes>> call = api.confirmOrder(getHeaders(), orderConfirmReq);
        // 回调的结果类型与接口返回类型不同，经原始类型转换
        call.enqueue((Callback<MBaseResultObject<RecipeOrderRes>>) (Callback) new ApiCallback<MBaseResultObject<MyPresCountRes>>(this, orderConfirmReq) {
            @Override
            public int getSuccessCode(int code) {
                // This reports the fixed 127 on success and 128 on failure, whatever code arrives,
                // as the count and deliver tasks do.
                return super.getSuccessCode(127);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(128, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<MyPresCountRes>> response) {
                // Only the body's obj field is handed on as the result.
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        orderConfirmReq = new OrderConfirReq();
        setRequest(orderConfirmReq);
    }

    public void setOrderId(String orderId) {
        // Throws NullPointerException if called before initRequest, because orderConfirmReq is
        // still null then.
        orderConfirmReq.orderId = orderId;
    }
}
