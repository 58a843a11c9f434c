/*
 * Loads one consult's details: initRequest builds a ConsultQueryReq carrying the detail service,
 * setConsultId fills in which consult to load, and doRequest posts it through ConsultApi.consult.
 * The ConsultInfoDTO taken from the response's obj field goes back to the listener.
 */
package brirolin.net.manager.consult;

import com.net.request.listener.RequestListener;

import brirolin.net.manager.ConsultApi;
import brirolin.net.req.consult.ConsultQueryReq;
import brirolin.net.res.details.ConsultInfoDTO;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 咨询详情：300 成功（ConsultInfoDTO），301 失败
 */
public class ConsultDetailsRequest extends BaseApiRequest {

    private ConsultQueryReq req;

    public ConsultDetailsRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new ConsultQueryReq();
        req.service = "smarthos.consult.info.detail";
        setRequest(req);
    }

    /**
     * Writes into the object built by initRequest, so it depends on initRequest having run first.
     */
    public void setConsultId(String consultId) {
        req.consultId = consultId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        // Success and failure codes are left to ApiCallback; BriroLinDetailsActivity handles 300
        // and 301 for this request.
        retrofit.create(ConsultApi.class).consult(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<ConsultInfoDTO>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<ConsultInfoDTO>> response) {
                return response.body().obj;
            }
        });
    }
}
