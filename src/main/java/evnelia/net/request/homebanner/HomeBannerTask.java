/*
 * Fetches the home banner list. initRequest creates the HomeBannerReq and registers it through
 * setRequest; doRequest then posts it with the shared headers and hands the call to an ApiCallback
 * that unwraps the list from the result.
 */
package evnelia.net.request.homebanner;

import com.net.request.listener.RequestListener;

import evnelia.net.req.homebanner.HomeBannerReq;
import evnelia.net.res.homebanner.SysAdSetting;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HomeBannerTask extends BaseApiRequest {
    private HomeBannerReq request;

    public HomeBannerTask(RequestListener mHttpConfig) {
        super(mHttpConfig);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        // No success or failure code is overridden here, so the callback keeps whatever defaults
        // ApiCallback supplies.
        retrofit.create(HomeBannerApi.class).fetchHomeBanner(getHeaders(),request).enqueue(new ApiCallback<MBaseResultObject<SysAdSetting>>(this,request) {
            @Override
            public Object getData(Response<MBaseResultObject<SysAdSetting>> response) {
                return response.body().list;
            }
        });
    }

    @Override
    protected void initRequest() {
        request=new HomeBannerReq();
        setRequest(request);
    }

}
