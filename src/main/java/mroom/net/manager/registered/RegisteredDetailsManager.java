/*
 * Fetches the stored supplementary data of one registration. It sends a RegisterDataReq that
 * carries only ddid and the get service, through the same registerData method RegisterDataManager
 * uses to submit, so the service value alone decides which the server does. setOrderId must be
 * called before the request goes out.
 */
package mroom.net.manager.registered;

import com.net.request.listener.RequestListener;

import mroom.net.req.registered.RegisterDataReq;
import mroom.net.res.registered.RegistrationDataRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 挂号的补充资料
 */
public class RegisteredDetailsManager extends BaseApiRequest {

    private RegisterDataReq req;

    public RegisteredDetailsManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new RegisterDataReq();
        req.service = "smarthos.online.outpatient.datum.get";
        setRequest(req);
    }

    public void setOrderId(String ddid) {
        req.ddid = ddid;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(RegisteredApi.class).registerData(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<RegistrationDataRes>>(this, req, tag) {
            // Success and failure are reported as the fixed codes 1 and 2, whatever code arrives;
            // only the body's obj is passed on.
            @Override
            public int getSuccessCode(int code) {
                return super.getSuccessCode(1);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(2, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<RegistrationDataRes>> response) {
                return response.body().obj;
            }
        });
    }
}
