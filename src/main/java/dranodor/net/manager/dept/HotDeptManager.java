/*
 * Fetches hot departments through the hot list service. Calling setNurse first asks for nurse
 * departments instead, and the list of HotStdDept goes to the listener under fixed codes.
 */
package dranodor.net.manager.dept;

import com.net.request.listener.RequestListener;
import dranodor.net.res.department.HotStdDept;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 热门科室(医生或护士)
 */
public class HotDeptManager extends BaseApiRequest {
    private DocReq req;

    public HotDeptManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.system.dept.hot.list";
        setRequest(req);
    }

    /**
     * Sets nurse to true only. Nothing in this class sets it back, so a reused instance keeps
     * asking for nurse departments.
     */
    public void setNurse() {
        req.nurse = true;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).hotDepts(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<HotStdDept>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // Fixed codes: 57844 for success and 57845 for failure, whatever code arrives.
                return 57844;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 57845;
            }

            @Override
            public Object getData(Response<MBaseResultObject<HotStdDept>> response) {
                // Passes the list through unchanged.
                return response.body().list;
            }
        });
    }
}
