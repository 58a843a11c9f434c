/*
 * Submits supplementary record data for one registration, identified by ddid. initRequest creates
 * a RegisterDataReq with the add service and registers it, and setRegisterData fills it. doRequest
 * posts it through RegisteredApi.registerData, the same method RegisteredDetailsManager calls with
 * a different service value, and passes on the body's obj.
 */
package mroom.net.manager.registered;

import com.net.request.listener.RequestListener;

import java.util.List;

import mroom.net.req.registered.RegisterDataReq;
import mroom.net.res.registered.RegistrationDataRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 提交挂号的补充资料
 */
public class RegisterDataManager extends BaseApiRequest {

    private RegisterDataReq req;

    public RegisterDataManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new RegisterDataReq();
        // RegisterDataReq declares no service field of its own, so this sets the one inherited
        // from MBaseReq.
        req.service = "smarthos.online.outpatient.datum.add";
        setRequest(req);
    }

    public void setRegisterData(String ddid, String desc, String ill, String past, String family, String allergic, List<String> ids) {
        req.ddid = ddid;
        req.diseaseDescription = desc;
        req.presentingComplaint = ill;
        req.pastHistory = past;
        req.familyHistory = family;
        req.allergyHistory = allergic;
        // The list reference itself is stored, not a copy.
        req.attaIdList = ids;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(RegisteredApi.class).registerData(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<RegistrationDataRes>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<RegistrationDataRes>> response) {
                return response.body().obj;
            }
        });
    }
}
