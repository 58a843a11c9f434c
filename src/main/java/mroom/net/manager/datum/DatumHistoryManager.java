/*
 * Sends a plain MBaseReq through RegisteredApi.datumHistory. initRequest creates it, gives it the
 * history service value and registers it through setRequest. doRequest then posts that same object
 * and wraps the reply in an ApiCallback, which takes this manager, req and the tag.
 */
package mroom.net.manager.datum;

import com.net.request.listener.RequestListener;

import modulebase.net.req.MBaseReq;
import mroom.net.manager.registered.RegisteredApi;
import mroom.net.res.registered.RegistrationDataRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 用户最近一次填写的病历资料
 */
public class DatumHistoryManager extends BaseApiRequest {

    private MBaseReq req;

    public DatumHistoryManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new MBaseReq();
        req.service = "smarthos.online.outpatient.datum.history";
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(RegisteredApi.class).datumHistory(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<RegistrationDataRes>>(this, req, tag) {
            // Both overrides ignore the incoming code and pass fixed values, 702 on success and
            // 703 on failure, so listeners tell this reply apart by those numbers. getData hands
            // on only the body's obj, a RegistrationDataRes.
            @Override
            public int getSuccessCode(int code) {
                return super.getSuccessCode(702);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(703, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<RegistrationDataRes>> response) {
                return response.body().obj;
            }
        });
    }
}
