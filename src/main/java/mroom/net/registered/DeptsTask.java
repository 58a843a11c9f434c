/*
 * Loads the department list of one hospital. It reuses DeptDocsReq but replaces the default
 * service value in initRequest, so that body type reaches the department-list operation through
 * RegisteredApi.depts. setHosId fills hosId, deptId and date stay unset, and getData passes on the
 * body's list.
 */
package mroom.net.registered;

import com.net.request.listener.RequestListener;

import mhos.net.res.registered.DeptsMinorRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import mroom.net.manager.registered.RegisteredApi;
import mroom.net.req.registered.DeptDocsReq;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 网络门诊的科室
 */
public class DeptsTask extends BaseApiRequest {

    private DeptDocsReq req;

    public DeptsTask(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DeptDocsReq();
        req.service = "smarthos.yygh.ApiDepartmentService.wlmzDeptList";
        setRequest(req);
    }

    public void setHosId(String hosId) {
        req.hosId = hosId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(RegisteredApi.class).depts(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<DeptsMinorRes>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<DeptsMinorRes>> response) {
                return response.body().list;
            }
        });
    }
}
