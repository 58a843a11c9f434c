/*
 * Fetches the home-page advert list. initRequest creates a HomeAdReq once and registers it with
 * the base request, then doRequest sends it through HomeApi.adList with the shared headers. The
 * callback returns only the body's list of SysAdSetting entries, with no paging. With no setters
 * here, the request goes out with whatever HomeAdReq holds by default.
 */
package mroom.net.home;

import com.net.request.listener.RequestListener;

import java.util.List;

import modulebase.net.res.MBaseResultObject;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;

import mroom.net.req.home.HomeAdReq;
import evnelia.net.res.homebanner.SysAdSetting;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HomeAdTask extends BaseApiRequest {
    private HomeAdReq req;

    public HomeAdTask(RequestListener httpConfig) {
        super(httpConfig);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String filePath) {
        retrofit.create(HomeApi.class)
                .adList(getHeaders(), req)
                .enqueue(new ApiCallback<MBaseResultObject<SysAdSetting>>(this, req) {
                    @Override
                    public int getSuccessCode(int type) {
                        return super.getSuccessCode(3);
                    }

                    @Override
                    public int getFailureCode(int type, String msg) {
                        return super.getFailureCode( 4, msg);
                    }

                    @Override
                    public Object getData(Response<MBaseResultObject<SysAdSetting>> response) {
                        MBaseResultObject ojb=response.body();
                        List<SysAdSetting> list=ojb.list;
                        return list;
                    }
                });
    }

    @Override
    protected void initRequest() {
        if (req == null) {
            req = new HomeAdReq();
        }
        setRequest(req);
    }
}
