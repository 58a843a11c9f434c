/*
 * Requests the symptoms for a body part through GuideApi.getSymptoms, taking the part id, age and
 * sex from a PartsRes returned earlier. The req comes from initRequest, and doRequest hands the
 * body's list to the callback.
 */
package mhos.net.api.guide;

import mhos.net.req.guide.SymptomReq;
import mhos.net.res.guide.PartsRes;
import mhos.net.res.guide.SymptomRes;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class SymptomRequest extends BaseApiRequest {
    private SymptomReq req;

    public SymptomRequest(com.net.request.listener.RequestListener host) {
        super(host);
    }

    /**
     * part must not be null. partSex "1" becomes gender "M" and "2" becomes "F"; any other value
     * leaves gender unchanged.
     */
    public void fillFromPart(PartsRes part) {
        req.partId = part.id;
        req.age = part.age;
        if("1".equals(part.partSex)){
            req.gender = "M";
        }
        if("2".equals(part.partSex)){
            req.gender = "F";
        }
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        GuideApi api = retrofit.create(GuideApi.class);
        Call<MBaseResultObject<SymptomRes>> ca = api.getSymptoms(getHeaders(), req);
        ca.enqueue(new ApiCallback<MBaseResultObject<SymptomRes>>(this, req){
            @Override
            public Object getData(Response<MBaseResultObject<SymptomRes>> r) {
                return r.body().list;
            }
        });
    }

    @Override
    protected void initRequest() {
        req = new SymptomReq();
        setRequest(req);
    }
}
