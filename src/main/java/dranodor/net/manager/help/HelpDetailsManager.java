package dranodor.net.manager.help;

import com.net.request.listener.RequestListener;
import evnelia.net.res.help.HelpDetailsRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.manager.DocApi;
import dranodor.net.manager.DocReq;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 资讯(头条)详情, 服务端同时记一次阅读
 */
public class HelpDetailsManager extends BaseApiRequest {
    private DocReq req;

    public HelpDetailsManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new DocReq();
        req.service = "smarthos.information.news.details";
        setRequest(req);
    }

    public void setId(String id) {
        req.newsId = id;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(DocApi.class).helpDetails(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<HelpDetailsRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                return 800;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 801;
            }

            @Override
            public Object getData(Response<MBaseResultObject<HelpDetailsRes>> response) {
                return response.body().obj;
            }
        });
    }
}
