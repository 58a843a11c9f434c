/*
 * Loads the nurse home page data through the nurse index service as one NetNurseRes in obj, under
 * codes 908 and 909. It has no setters, so only the service is sent.
 */
package dranodor.net.manager.nurse;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;
import dranodor.net.res.nurse.NetNurseRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 网约护士首页: 轮播图, 当前的预约, 护理科室, 热门服务
 */
public class NurseMainManager extends BaseApiRequest {
    private DocReq req;

    public NurseMainManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.nurse.index";
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).nurseIndex(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<NetNurseRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // Returns 908 on success and 909 on failure, the same pair as
                // KnowledgeDetailsManager.
                return 908;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 909;
            }

            @Override
            public Object getData(Response<MBaseResultObject<NetNurseRes>> response) {
                // Reads obj because the home data is one object.
                return response.body().obj;
            }
        });
    }
}
