/*
 * Fetches the bookable nurse services through the serve list service and passes the NurseServeRes
 * list to the listener. It sets no codes, so ApiCallback's defaults apply.
 */
package dranodor.net.manager.nurse;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;
import dranodor.net.res.nurse.NurseServeRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 可预约的护理服务
 */
public class NurseServeManager extends BaseApiRequest {
    private DocReq req;

    public NurseServeManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        // Only the service is set; there are no setters, so every request sends the same body
        // apart from inherited fields.
        req = new DocReq();
        req.service = "smarthos.nurse.serve.list";
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).nurseServes(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<NurseServeRes>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<NurseServeRes>> response) {
                // Hands over list unchanged.
                return response.body().list;
            }
        });
    }
}
