package mhos.net.manager.organization;

import com.net.request.listener.RequestListener;

import java.util.Map;

import evnelia.net.res.homebanner.SysAdSetting;
import mhos.net.manager.HosTask;
import mhos.net.req.organiztion.InformationHomeReq;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * 医院主页的广告: 11444, 35451 失败
 */
public class InformationHomeManager extends HosTask {

    interface AdApi {
        @POST("./")
        Call<MBaseResultObject<SysAdSetting>> ads(@HeaderMap Map<String, String> headers, @Body InformationHomeReq req);
    }

    private InformationHomeReq req;

    public InformationHomeManager(RequestListener listener) {
        super(listener, 11444, 35451);
    }

    @Override
    protected void initRequest() {
        req = new InformationHomeReq();
        req.userType = "PAT";
        req.adLayout = "0";
        setRequest(req);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        enqueue(retrofit.create(AdApi.class).ads(getHeaders(), req), req, tag);
    }
}
