/*
 * Loads the patient home page data. initRequest builds a base request with the index service name
 * and registers it, and doRequest posts it through HomeDocApi and returns only the response's
 * single obj value.
 */
package dranodor.net.home;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import dranodor.net.res.home.DocHomeRes;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HomeIndexTask extends BasePageApiRequest {
    /**
     * Rebuilt on every initRequest call.
     */
    private MBaseReq homeReq;

    public HomeIndexTask(RequestListener context) {
        super(context);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        retrofit.create(HomeDocApi.class).loadDocHome(getHeaders(), homeReq).enqueue(new ApiCallback<MBaseResultObject<DocHomeRes>>(this, homeReq) {
            @Override
            public Object getData(Response<MBaseResultObject<DocHomeRes>> response) {
                // Returns the single object, not the list, and leaves page state untouched.
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        homeReq = new MBaseReq();
        homeReq.service = "smarthos.user.pat.index";
        setRequest(homeReq);
    }
}
