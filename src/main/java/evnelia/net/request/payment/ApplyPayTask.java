/*
 * Submits a payment request for an order. initRequest creates an ApplyPayReq with a fixed service
 * name, and setOrderId and setPayType fill it. doRequest posts it through PaymentApi.applyPay and
 * returns the body's obj string via a callback with codes 100 and 101.
 */
package evnelia.net.request.payment;

import com.net.request.listener.RequestListener;

import evnelia.net.req.payment.ApplyPayReq;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 申请支付
 */

public class ApplyPayTask extends BaseApiRequest {
    private ApplyPayReq request;

    /**
     * Both setters write into the request made by initRequest and would throw NullPointerException
     * before it exists; repeated calls overwrite earlier values.
     */
    public void setOrderId(String orderId){
        request.orderId=orderId;
    }

    public void setPayType(boolean isAlipay){

        request.setPayType(isAlipay);
    }

    public ApplyPayTask(RequestListener mHttpConfig) {
        super(mHttpConfig);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        // The url is passed to the callback as a third argument here, unlike OnlinePaymentTask in
        // this package, which uses the two-argument form.
        retrofit.create(PaymentApi.class).applyPay(getHeaders(), request).enqueue(new ApiCallback<MBaseResultObject<String>>(this, request,url) {
            @Override
            public Object getData(Response<MBaseResultObject<String>> response) {
                return response.body().obj;
            }
            //重写编码
            @Override
            public int getSuccessCode(int errorCode) {
                return super.getSuccessCode(100);
            }

            @Override
            public int getFailureCode(int withcode, String msg) {
                return super.getFailureCode(101, msg);
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new ApplyPayReq();
        request.service = "smarthos.recipe.order.pay";
        setRequest(request);
    }
}
