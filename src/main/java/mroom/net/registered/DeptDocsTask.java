/*
 * Loads the departments and doctors of one hospital, optionally narrowed by department and date.
 * initRequest creates the DeptDocsReq and keeps its default service value. setDocsQuery fills the
 * request, and doRequest posts it through RegisteredApi.deptDocs, passing the body's list, not
 * obj, to the listener.
 */
package mroom.net.registered;

import com.net.request.listener.RequestListener;

import mhos.net.res.registered.YyghYyysVo;
import mroom.net.manager.registered.RegisteredApi;
import mroom.net.req.registered.DeptDocsReq;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 网络门诊的科室和医生（科室行在前由页面排序）
 */
public class DeptDocsTask extends BaseApiRequest {

    private DeptDocsReq req;

    public DeptDocsTask(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DeptDocsReq();
        setRequest(req);
    }

    public void setDocsQuery(String hosId, String ksid, String date) {
        req.hosId = hosId;
        // ksid is stored as deptId.
        req.deptId = ksid;
        req.date = date;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(RegisteredApi.class).deptDocs(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<YyghYyysVo>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<YyghYyysVo>> response) {
                return response.body().list;
            }
        });
    }
}
