/*
 * Requests the consultation department list through the dept list service, with optional flags for
 * chosen departments, sub-departments and nurse departments, and passes the list of DeptRes on
 * under codes 300 and 301.
 */
package dranodor.net.manager.dept;

import com.net.request.listener.RequestListener;
import mhos.net.res.registered.DeptRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 咨询的科室列表(一级科室带二级科室)
 */
public class GetDeptsManager extends BaseApiRequest {
    private DocReq req;

    public GetDeptsManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.consult.dept.list";
        setRequest(req);
    }

    /**
     * 只查开通了咨询的精选科室
     */
    public void setChoiceness(boolean choiceness) {
        // Stores Boolean.TRUE or null, never Boolean.FALSE; for example, setChoiceness(false)
        // leaves the field null.
        req.choiceness = choiceness ? Boolean.TRUE : null;
    }

    /**
     * 科室的层级(2: 一级科室带二级科室)
     */
    public void setDeptQuery(int level, boolean hasDoc, boolean hasScheme) {
        // Only level decides the value. Level 2 gives hasSub true, and any other level, such as 1,
        // stores Boolean.FALSE rather than null.
        req.hasSub = level == 2;
    }

    public void setDocType(int docType) {
        // docType 1 sends "NURSE". Any other value, for example 0, sets the field back to null.
        req.docType = docType == 1 ? "NURSE" : null;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).depts(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<DeptRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // Fixed codes: 300 for success and 301 for failure, ignoring the incoming code.
                return 300;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 301;
            }

            @Override
            public Object getData(Response<MBaseResultObject<DeptRes>> response) {
                return response.body().list;
            }
        });
    }
}
