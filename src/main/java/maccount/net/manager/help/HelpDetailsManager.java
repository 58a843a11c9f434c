/*
 * Fetches one help or news detail through AccountService.helpDetails and hands the listener the
 * body's obj. Each setter starts from a fresh HelpReq via initRequest, so only one lookup key is
 * set per request.
 */
package maccount.net.manager.help;

import com.net.request.listener.RequestListener;

import evnelia.net.res.help.HelpDetailsRes;
import maccount.net.manager.AccountService;
import maccount.net.req.help.HelpReq;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 帮助、资讯详情 800 (HelpDetailsRes) / 801: by news id (the news details, which count a read),
 * by title or by type
 */
public class HelpDetailsManager extends BaseApiRequest {

    private HelpReq req;

    public HelpDetailsManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new HelpReq();
        req.service = "smarthos.system.help.get";
        setRequest(req);
    }

    /**
     * Only this mode changes the service, to the news details call; the title and type modes keep
     * the help get service set in initRequest.
     */
    public void setNewsId(String id) {
        initRequest();
        req.service = "smarthos.information.news.details";
        req.newsId = id;
    }

    public void setTitle(String title) {
        initRequest();
        req.title = title;
    }

    //注册协议
    public void setAgreementType() {
        // Calling initRequest here drops any title or newsId left by an earlier setter.
        initRequest();
        req.type = "AGREEMENT";
    }

    /**
     * Reports 800 on success and 801 on failure, regardless of the server's own code.
     */
    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(AccountService.class).helpDetails(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<HelpDetailsRes>>(this, req, tag) {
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
