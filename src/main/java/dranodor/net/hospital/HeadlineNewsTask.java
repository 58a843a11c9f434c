/*
 * Fetches headline news. initRequest creates or reuses newsReq, setHeadlineService puts the
 * service name on it, and doRequest posts it through HospitalApi and returns the response's
 * DocNews list.
 */
package dranodor.net.hospital;

import com.net.request.listener.RequestListener;

import java.util.List;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.res.home.DocNews;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HeadlineNewsTask extends BaseApiRequest {
    /**
     * Public and reused across initRequest calls, so a service set once stays in place.
     */
    public MBaseReq newsReq;

    public HeadlineNewsTask(RequestListener context) {
        super(context);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        retrofit.create(HospitalApi.class).loadDocNews(getHeaders(), newsReq).enqueue(new ApiCallback<MBaseResultObject<DocNews>>(this, newsReq) {
            @Override
            public Object getData(Response<MBaseResultObject<DocNews>> response) {
                MBaseResultObject<DocNews> resultObject = response.body();
                List<DocNews> list = resultObject.list;

                return list;
            }
        });
    }


    @Override
    protected void initRequest() {
        if (newsReq == null)
            newsReq = new MBaseReq();
        setRequest(newsReq);
    }

    /**
     * Needs newsReq to exist, so it must be called after initRequest.
     */
    public void setHeadlineService() {
        newsReq.service = "smarthos.information.news.headline.list";
    }
}
