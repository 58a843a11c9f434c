/*
 * Queries the status of a payment order with service "smarthos.trade.order.status.get", identified
 * by its unified payment pay order number. Success and failure pass 90051 and 90052 to the base
 * callback, and the data returned is the Boolean in the result's obj.
 */
package modulebase.net.app;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.req.app.AppPayReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PayStatusRequest extends BaseApiRequest {

    private AppPayReq request;

    public PayStatusRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String key) {
        retrofit.create(AppService.class).fetchPayStatus(getHeaders(), request)
                .enqueue(new ApiCallback<MBaseResultObject<Boolean>>(this, request) {

                    @Override
                    public int getSuccessCode(int code) {
                        return super.getSuccessCode(90051);
                    }

                    @Override
                    public int getFailureCode(int code, String msg) {
                        return super.getFailureCode(90052, msg);
                    }

                    @Override
                    public Object getData(Response<MBaseResultObject<Boolean>> response) {
                        return response.body().obj;
                    }

                });
    }

    @Override
    protected void initRequest() {
        // Each initRequest creates a fresh AppPayReq with no order number, so any number set
        // earlier is discarded.
        request = new AppPayReq();
        request.service = "smarthos.trade.order.status.get";
        setRequest(request);
    }

    /**
     * Writes into the object built by initRequest, so it has to run after that object exists and
     * before doRequest sends it.
     */
    public void setPayOrderNo(String payOrderNo) {
        request.unifiedPaymentPayOrderNo = payOrderNo;
    }
}
