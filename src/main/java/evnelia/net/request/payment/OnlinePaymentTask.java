package evnelia.net.request.payment;

import evnelia.net.req.payment.OnlinePaymentReq;
import evnelia.net.res.payment.OnlinePaymentRes;

import modulebase.net.request.BaseApiRequest;
import modulebase.net.request.RequestCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class OnlinePaymentTask extends BaseApiRequest {
    OnlinePaymentReq request;

    /**
     * Passes a null HttpConfig. The constructor is protected, so only subclasses or code in this
     * package can create the task.
     */
    protected OnlinePaymentTask() {
        super(null);
    }

    @Override
    protected void request(Retrofit retrofit, String url) {
        retrofit.create(PaymentApi.class).onlinePay(getHeaders(), request).enqueue(new RequestCallback<MBaseResultObject<OnlinePaymentRes>>(this, request) {
            @Override
            public Object parse(Response<MBaseResultObject<OnlinePaymentRes>> response) {
                return response.body().obj;
            }

            @Override
            public int errorCode(int errorCode) {
                // Every failure becomes 200, with messages tagged 201, whatever code the server
                // sent.
                return super.errorCode(200);
            }

            @Override
            public int errorMessage(int withcode, String msg) {
                return super.errorMessage(201, msg);
            }
        });
    }

    @Override
    protected void init() {
        request = new OnlinePaymentReq();
        // Unlike ApplyPayTask, no service name is set here.
        setRequest(request);
    }
}
