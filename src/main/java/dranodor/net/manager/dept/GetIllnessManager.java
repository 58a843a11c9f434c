/*
 * Fetches the illnesses of one department through the illness list service and passes the list of
 * IllnessName to the listener. The deptId must be set after initRequest has built req.
 */
package dranodor.net.manager.dept;

import com.net.request.listener.RequestListener;
import dranodor.net.req.department.IllnessName;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 科室的病种
 */
public class GetIllnessManager extends BaseApiRequest {
    private DocReq req;

    public GetIllnessManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.consult.illness.list";
        setRequest(req);
    }

    /**
     * Stores the id as given; a null deptId goes out unset.
     */
    public void setDeptId(String deptId) {
        req.deptId = deptId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).illness(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<IllnessName>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // Success is reported as 1300 and failure as 1301, independent of the code
                // argument.
                return 1300;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 1301;
            }

            @Override
            public Object getData(Response<MBaseResultObject<IllnessName>> response) {
                // Reads list, since the service returns many IllnessName entries.
                return response.body().list;
            }
        });
    }
}
