/*
 * Fetches the user's plus-number applications. A PlusReq naming the list service is posted through
 * MineService.plus, and the body's list is handed to the callback.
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
 * 我的加号申请 300 (List&lt;DocPlusRes&gt;) / 301
 */
public class PlusApplyListManager extends BaseApiRequest {

    /**
     * Kept typed so doRequest can pass a PlusReq to plus(); the same object is given to
     * setRequest.
     */
    private PlusReq req;

    public PlusApplyListManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new PlusReq();
        req.service = "smarthos.user.plus.list";
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(MineService.class).plus(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<DocPlusRes>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<DocPlusRes>> response) {
                // Reads list, while PlusDetailManager reads obj from the same call.
                return response.body().list;
            }
        });
    }
}
