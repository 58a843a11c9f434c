/*
 * Loads the help list through AccountService.helpList and gives the listener the body's list; the
 * callback does not override the success or failure codes.
 */
package maccount.net.manager.help;

import com.net.request.listener.RequestListener;

import maccount.net.manager.AccountService;
import maccount.net.req.help.HelpReq;
import maccount.net.res.help.HelpRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 帮助列表 300 (List&lt;HelpRes&gt;) / 301
 */
public class HelpManager extends BaseApiRequest {

    private HelpReq req;

    public HelpManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new HelpReq();
        req.service = "smarthos.system.help.list";
        setRequest(req);
    }

    //就诊指南
    public void setGuideType() {
        // Writes into the current request without calling initRequest, so the type stays on req
        // until initRequest builds a new one.
        req.type = "GUIDE";
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(AccountService.class).helpList(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<HelpRes>>(this, req, tag) {
            @Override
            public Object getData(Response<MBaseResultObject<HelpRes>> response) {
                return response.body().list;
            }
        });
    }
}
