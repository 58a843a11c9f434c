package evnelia.net.request.hospitals;

import com.net.http.config.HttpConfig;

import evnelia.net.req.hospitals.HospitalReq;
import evnelia.net.res.hospitals.YyghYyxx;

import modulebase.net.request.BaseApiRequest;
import modulebase.net.request.RequestCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HospitalTask extends BaseApiRequest {
    private HospitalReq request;

    public HospitalTask(HttpConfig mHttpConfig) {
        super(mHttpConfig);
    }

    //设置参数
    public void setCityId(String cityid) {
        request.cityid = cityid;
    }


    @Override
    protected void request(Retrofit retrofit, String url) {
        retrofit.create(HospitalApi.class).fetchHospitals(getHeaders(), request).enqueue(new RequestCallback<MBaseResultObject<YyghYyxx>>(this, request) {
            @Override
            public Object parse(Response<MBaseResultObject<YyghYyxx>> response) {
                return response.body().list;
            }

            //重写编码
            @Override
            public int errorCode(int errorCode) {
                // Ignores the incoming code and always passes 2223. errorMessage below likewise
                // always passes 2224 with the server's msg, so every failure of this call reports
                // the same pair.
                return super.errorCode(2223);
            }

            @Override
            public int errorMessage(int withcode, String msg) {
                return super.errorMessage(2224, msg);
            }
        });
    }

    @Override
    protected void init() {
        request = new HospitalReq();
        setRequest(request);
    }
}
