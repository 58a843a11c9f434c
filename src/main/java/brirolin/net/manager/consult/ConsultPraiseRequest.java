/*
 * Praises one consult: initRequest sets the praise service, setConsultId names the consult, and
 * doRequest posts through ConsultApi.praise. ChoicenessAdapter builds a fresh instance for each
 * click and reports the outcome to its listener as 600 or 601.
 */
package brirolin.net.manager.consult;

import com.net.request.listener.RequestListener;

import brirolin.net.manager.ConsultApi;
import brirolin.net.req.consult.ConsultQueryReq;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Retrofit;

/**
 * 咨询点赞：600 成功，601 失败
 */
public class ConsultPraiseRequest extends BaseApiRequest {

    private ConsultQueryReq req;

    public ConsultPraiseRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new ConsultQueryReq();
        req.service = "smarthos.consult.praise.add";
        setRequest(req);
    }

    public void setConsultId(String consultId) {
        req.consultId = consultId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        // No getData override, so whatever data reaches the listener is decided by ApiCallback.
        retrofit.create(ConsultApi.class).praise(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<Object>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                return 600;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 601;
            }
        });
    }
}
