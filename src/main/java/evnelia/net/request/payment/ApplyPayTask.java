package evnelia.net.request.payment;

import com.net.http.config.HttpConfig;

import evnelia.net.req.payment.ApplyPayReq;

import modulebase.net.request.BaseApiRequest;
import modulebase.net.request.RequestCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 申请支付
 */

public class ApplyPayTask extends BaseApiRequest {
    private ApplyPayReq request;

    /**
     * Both setters write into request, which only init() creates. Call them after init() has run.
     */
    public void setOrderId(String orderId){
        request.orderId=orderId;
    }

    public void setPayType(boolean isAlipay){

        request.setPayType(isAlipay);
    }

    public ApplyPayTask(HttpConfig mHttpConfig) {
        super(mHttpConfig);
    }

    @Override
    protected void request(Retrofit retrofit, String url) {
        retrofit.create(PaymentApi.class).applyPay(getHeaders(), request).enqueue(new RequestCallback<MBaseResultObject<String>>(this, request,url) {
            @Override
            public Object parse(Response<MBaseResultObject<String>> response) {
                // Returns the bare obj string; this call has no list.
                return response.body().obj;
            }
            //重写编码
            @Override
            public int errorCode(int errorCode) {
                // Every failure becomes 100, with messages tagged 101. PharmacysTask uses the same
                // pair, so the code alone cannot tell the two calls apart.
                return super.errorCode(100);
            }

            @Override
            public int errorMessage(int withcode, String msg) {
                return super.errorMessage(101, msg);
            }
        });
    }

    @Override
    protected void init() {
        request = new ApplyPayReq();
        request.service = "smarthos.recipe.order.pay";
        setRequest(request);
    }
}
