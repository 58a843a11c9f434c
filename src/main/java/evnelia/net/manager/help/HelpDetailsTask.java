/*
 * Fetches the drug-collection notice for the hospital given by takeHosId through its own nested
 * Retrofit interface. It reports 800 with the response's obj, or 801 on failure. initRequest
 * creates the request, and setTakeHosId must fill it before the request is sent.
 */
package evnelia.net.manager.help;

import com.net.request.listener.RequestListener;

import java.util.Map;

import evnelia.net.req.help.TakeNoticeReq;
import evnelia.net.res.help.HelpDetailsRes;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 取药须知 800 (HelpDetailsRes, null when the hospital has none) / 801
 */
public class HelpDetailsTask extends BaseApiRequest {
    private TakeNoticeReq req;

    public HelpDetailsTask(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new TakeNoticeReq();
        setRequest(req);
    }

    /**
     * Writes into the req created by initRequest, so call it after that.
     */
    public void setTakeHosId(String takeHosId) {
        req.takeHosId = takeHosId;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(HelpApi.class).takeNotice(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<HelpDetailsRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                // Fixed codes replace whatever code the server sent.
                return 800;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 801;
            }

            @Override
            public Object getData(Response<MBaseResultObject<HelpDetailsRes>> response) {
                // obj is passed on unchanged, so listeners must handle a null result that arrives
                // with code 800.
                return response.body().obj;
            }
        });
    }

    /**
     * Package-private and nested, so only code in this package sees it. Like the continuation
     * calls, it posts to ./ with the caller's headers.
     */
    interface HelpApi {
        @POST("./")
        Call<MBaseResultObject<HelpDetailsRes>> takeNotice(@HeaderMap Map<String, String> headers, @Body TakeNoticeReq req);
    }
}
