/*
 * Submits a hospital evaluation. initRequest creates the request, setEvaluation fills it in, and
 * doRequest posts it through EvaluateApi with the shared headers. Success and failure are reported
 * under fixed codes passed to ApiCallback's base handling. Extracting the payload is left entirely
 * to the base class.
 */
package brirolin.net.evaluate;

import com.net.request.listener.RequestListener;

import brirolin.net.req.evaluate.MEvaluateReq;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 评价请求
 */
public class EvaluateTask extends BaseApiRequest {

    private MEvaluateReq request;

    public EvaluateTask(RequestListener netListener) {
        super(netListener);
    }

    /**
     * Requires initRequest to have created the request first. count and info are passed as given,
     * while orderState is always set to "2".
     */
    public void setEvaluation(String hosId, String orderId, String count, String info) {
        request.hosId = hosId;
        request.orderId = orderId;
        request.orderState = "2";
        request.info = info;
        request.count = count;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String method) {
        retrofit.create(EvaluateApi.class)
                .evaluateHos(getHeaders(), request)
                .enqueue(new ApiCallback<MBaseResultObject<MBaseResult>>(this,request,method) {
                    @Override
                    public int getSuccessCode(int resultCode) {
                        // Ignores resultCode and has the base class process the fixed 2345
                        // instead. Failure works the same way with 2346.
                        return super.getSuccessCode(2345);
                    }

                    @Override
                    public int getFailureCode(int resultCode, String msg) {
                        return super.getFailureCode(2346, msg);
                    }

                    @Override
                    public Object getData(Response<MBaseResultObject<MBaseResult>> response) {
                        return super.getData(response);
                    }
                });
    }

    @Override
    protected void initRequest() {
        request = new MEvaluateReq();
        setRequest(request);
    }
}
