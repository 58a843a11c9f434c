/*
 * Loads hospital home page ads via HosApi.ads with codes 11444 and 35451. initRequest sets the
 * fixed userType "PAT" and adLayout "0", and no setter changes them afterwards.
 */
package mhos.net.manager.organization;

import com.net.request.listener.RequestListener;

import mhos.net.manager.HosTask;
import mhos.net.req.organiztion.InformationHomeReq;
import retrofit2.Retrofit;

/**
 * 医院主页的广告: 11444, 35451 失败
 */
public class InformationHomeManager extends HosTask {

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
        enqueue(api(retrofit).ads(getHeaders(), req), req, tag);
    }
}
