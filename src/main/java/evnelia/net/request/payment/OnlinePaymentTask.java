/*
 * Posts an online payment request through PaymentApi.onlinePay and returns the body's obj as the
 * result, with callback codes 200 and 201.
 */
package evnelia.net.request.payment;

import evnelia.net.req.payment.OnlinePaymentReq;
import evnelia.net.res.payment.OnlinePaymentRes;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class OnlinePaymentTask extends BaseApiRequest {
    /**
     * Package-private and without setters, so code in this package fills its fields after
     * initRequest has created it.
     */
    OnlinePaymentReq request;

    /**
     * Protected and passes a null listener to the base class, so instances come from subclasses or
     * code in this package.
     */
    protected OnlinePaymentTask() {
        super(null);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        retrofit.create(PaymentApi.class).onlinePay(getHeaders(), request).enqueue(new ApiCallback<MBaseResultObject<OnlinePaymentRes>>(this, request) {
            @Override
            public Object getData(Response<MBaseResultObject<OnlinePaymentRes>> response) {
                return response.body().obj;
            }

            @Override
            public int getSuccessCode(int errorCode) {
                return super.getSuccessCode(200);
            }

            @Override
            public int getFailureCode(int withcode, String msg) {
                return super.getFailureCode(201, msg);
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new OnlinePaymentReq();
        setRequest(request);
    }
}
