/*
 * Requests body parts through GuideApi.getParts, filtered by the sex set with setSex on the req
 * that initRequest creates. doRequest enqueues the call and returns the body's list as data, also
 * handing req.sex to the callback.
 */
package mhos.net.api.guide;

import mhos.net.req.guide.PartReq;
import mhos.net.res.guide.PartsRes;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class PartRequest extends BaseApiRequest {
    private PartReq req;

    public PartRequest(com.net.request.listener.RequestListener host) {
        super(host);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        GuideApi api = retrofit.create(GuideApi.class);
        Call<MBaseResultObject<PartsRes>> ca = api.getParts(getHeaders(), req);
        ca.enqueue(new ApiCallback<MBaseResultObject<PartsRes>>(this, req,req.sex) {
            @Override
            public Object getData(Response<MBaseResultObject<PartsRes>> r) {
                return r.body().list;
            }
        });
    }

    @Override
    protected void initRequest() {
        req = new PartReq();
        setRequest(req);
    }

    /**
     * Maps "1" to "M" and "2" to "F" in partSex; other values leave partSex as it was, while sex
     * always keeps the raw input.
     */
    public void setSex(String sex) {
        if("1".equals(sex)){
            req.partSex="M";
        }
        if("2".equals(sex)){
            req.partSex="F";
        }
        req.sex=sex;
    }
}
