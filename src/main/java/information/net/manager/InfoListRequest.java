/*
 * Paged request for the news of one plate. initRequest builds a DocReq with the news-list service,
 * setModuleId narrows it to a plate, and doRequest posts it through InfoApi.news; the callback
 * returns the body's list as the data.
 */
package information.net.manager;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocReq;
import dranodor.net.res.home.DocNews;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 一个板块的资讯
 */
public class InfoListRequest extends BasePageApiRequest {
    private DocReq req;

    public InfoListRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.information.news.list";
        setRequest(req);
    }

    /**
     * Writes into the DocReq that initRequest created, so req must already exist. InfoListPage
     * calls this right after construction, before any page is fetched.
     */
    public void setModuleId(String moduleId) {
        req.moduleId = moduleId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(InfoApi.class).news(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<DocNews>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<DocNews>> response) {
                // Only the list is passed on; the body's other fields are not used here.
                return response.body().list;
            }
        });
    }
}
