/*
 * Loads the user's own consults as pages: initRequest sets the list service, setType picks the
 * status filter, and doRequest posts through ConsultApi.consults. The list field of the response
 * goes to the listener with code 4536, and failures come back as 4537.
 */
package brirolin.net.manager.consult;

import com.net.request.listener.RequestListener;

import brirolin.net.manager.ConsultApi;
import brirolin.net.req.consult.ConsultQueryReq;
import brirolin.net.res.details.ConsultInfoDTO;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 我的咨询（type 0 全部，1 咨询中，2 待支付，3 待评价）：4536 成功，4537 失败
 */
public class ConsultListRequest extends BasePageApiRequest {

    private ConsultQueryReq req;

    public ConsultListRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new ConsultQueryReq();
        req.service = "smarthos.consult.info.list";
        setRequest(req);
    }

    /**
     * Values 0 to 3 match the tabs of MDocQueryConsultMePager. Because type is an int field that
     * starts at 0, a request whose type is never set asks for all consults.
     */
    public void setType(int type) {
        req.type = type;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        // Uses the same endpoint as ConsultQueryRequest; the service string and the filled fields
        // are what make this call return the user's own consults.
        retrofit.create(ConsultApi.class).consults(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<ConsultInfoDTO>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                return 4536;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 4537;
            }

            @Override
            public Object getData(Response<MBaseResultObject<ConsultInfoDTO>> response) {
                return response.body().list;
            }
        });
    }
}
