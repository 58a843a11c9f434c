/*
 * Fetches the recent messages through the recent list service and passes the RecentMsgRes list on
 * with ApiCallback's default codes. It has no setters, so the body holds only the service.
 */
package dranodor.net.manager.message;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;
import dranodor.net.res.message.RecentMsgRes;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 最近消息(登录用户的)
 */
public class RecentMsgManager extends BaseApiRequest {
    private DocReq req;

    public RecentMsgManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        // A fresh DocReq per initRequest, carrying only the service name.
        req = new DocReq();
        req.service = "smarthos.message.recent.list";
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).messages(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<RecentMsgRes>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<RecentMsgRes>> response) {
                // Returns list, the recent messages.
                return response.body().list;
            }
        });
    }
}
