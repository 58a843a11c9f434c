/*
 * Submits a quick registration through RegisteredApi.fastRegister. initRequest creates one
 * FastRegisterReq and registers it with setRequest. setData fills that same object, so it relies
 * on initRequest having run and must be called before the request is sent. The listener receives
 * only the body's obj, a FastRegisteredRes.
 */
package mroom.net.manager.registered;

import com.net.request.listener.RequestListener;

import java.util.List;

import mroom.net.req.registered.FastRegisterReq;
import mroom.net.res.registered.FastRegisteredRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 快速问诊挂号
 */
public class FastRegistrationManager extends BaseApiRequest {

    private FastRegisterReq req;

    public FastRegistrationManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new FastRegisterReq();
        setRequest(req);
    }

    public void setData(String compatId, String visitCard, String desc, String ill, String past, String family, String allergic, List<String> ids) {
        req.compatId = compatId;
        // visitCard is stored in bind. ids is kept as the same list reference, so changes the
        // caller makes to it before sending show up in attaIdList.
        req.bind = visitCard;
        req.diseaseDescription = desc;
        req.presentingComplaint = ill;
        req.pastHistory = past;
        req.familyHistory = family;
        req.allergyHistory = allergic;
        req.attaIdList = ids;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(RegisteredApi.class).fastRegister(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<FastRegisteredRes>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<FastRegisteredRes>> response) {
                return response.body().obj;
            }
        });
    }
}
