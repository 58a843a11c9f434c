/*
 * Drives one PlusReq in two modes over the same MineService.plus call. By default it gets one
 * application by the id set through setPlusId. setApply switches the service to a new application
 * carrying the doctor's details and the description. In both modes the callback receives the
 * body's obj.
 */
package mmine.net.manager.plus;

import com.net.request.listener.RequestListener;

import mmine.net.manager.MineService;
import mmine.net.req.plus.PlusReq;
import mmine.net.res.plus.DocPlusRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 加号详情 300 (DocPlusRes) / 301; also 申请加号 (setApply), which answers the new application
 */
public class PlusDetailManager extends BaseApiRequest {

    private PlusReq req;

    public PlusDetailManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new PlusReq();
        req.service = "smarthos.user.plus.get";
        setRequest(req);
    }

    /**
     * Used in get mode; setApply leaves id as it was.
     */
    public void setPlusId(String id) {
        req.id = id;
    }

    public void setApply(String docId, String docName, String docTitle, String hosName, String deptName,
                         String docAvatar, String description) {
        // The service stays on apply for this request object; only initRequest, which makes a new
        // PlusReq, restores the get service.
        req.service = "smarthos.user.plus.apply";
        req.docId = docId;
        req.docName = docName;
        req.docTitle = docTitle;
        req.hosName = hosName;
        req.deptName = deptName;
        req.docAvatar = docAvatar;
        req.description = description;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(MineService.class).plus(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<DocPlusRes>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<DocPlusRes>> response) {
                return response.body().obj;
            }
        });
    }
}
