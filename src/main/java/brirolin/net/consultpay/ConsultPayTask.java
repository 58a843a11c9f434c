/*
 * Sends a consult payment request. initRequest builds the request object, setConsultPayment fills
 * it in, and doRequest posts it through ConsultPayApi asynchronously. The callback maps every
 * response to fixed result codes and hands back the body's string payload.
 */
package brirolin.net.consultpay;

import com.net.request.listener.RequestListener;

import brirolin.net.req.pay.ConsultPayReq;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能 问诊支付
 */

public class ConsultPayTask extends BaseApiRequest {

    private ConsultPayReq request;

    public ConsultPayTask(RequestListener netListener) {
        super(netListener);
    }

    /**
     * Writes into the object that initRequest builds, so initRequest must have run first. The
     * boolean is passed through to the request's own payType setter.
     */
    public void setConsultPayment(String consultId, boolean payType) {
        request.consultId = consultId;
        request.setPayType(payType);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String method) {
        retrofit.create(ConsultPayApi.class)
                .payConsult(getHeaders(), request)
                .enqueue(new ApiCallback<MBaseResultObject<String>>(this, request, method) {
                    @Override
                    public int getSuccessCode(int resultCode) {
                        // Returns the fixed code 6321 whatever resultCode the server sent.
                        return 6321;
                    }

                    @Override
                    public int getFailureCode(int resultCode, String msg) {
                        return super.getFailureCode(6320, msg);
                    }

                    @Override
                    public Object getData(Response<MBaseResultObject<String>> response) {
                        return response.body().obj;
                    }
                });
    }


    @Override
    protected void initRequest() {
        request = new ConsultPayReq();
        setRequest(request);
    }
}
