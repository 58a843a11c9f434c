/*
 * Pays an exam order. initRequest creates the request with its fixed service name, setIdForAlipay
 * sets the order id and channel, and doRequest posts the request through ExamApi. Both outcomes
 * map to the fixed codes 90031 and 90032 whatever the server code is, and success yields the
 * body's string payload.
 */
package brirolin.net.exam;

import com.net.request.listener.RequestListener;

import brirolin.net.req.exa.ExaPayReq;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ExamPayTask extends BaseApiRequest {

    private ExaPayReq request;

    public ExamPayTask(RequestListener netListener) {
        super(netListener);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String method) {
        retrofit.create(ExamApi.class)
                .payExam(getHeaders(), request)
                .enqueue(new ApiCallback<MBaseResultObject<String>>(this, request) {
            @Override
            public int getSuccessCode(int resultCode) {
                return 90031;
            }

            @Override
            public int getFailureCode(int resultCode, String msg) {
                return 90032;
            }

            @Override
            public Object getData(Response<MBaseResultObject<String>> response) {
                MBaseResultObject<String> body = response.body();
                return body.obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new ExaPayReq();
        // The service is set here rather than in the request class, so every request this task
        // builds names the inspect-order pay service.
        request.service = "smarthos.sys.inspect.order.pay";
        setRequest(request);
    }

    public void setIdForAlipay(String id) {
        request.id = id;
        request.tradeChannel = "ALIPAY";//支付渠道
    }
}
