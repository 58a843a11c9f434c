package evnelia.net.request.pharmacy;

import com.net.http.config.HttpConfig;

import evnelia.net.req.pharmacy.PharmacysReq;
import evnelia.net.res.prescriptions.SysHos;

import modulebase.net.request.BaseApiRequest;
import modulebase.net.request.RequestCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PharmacysTask extends BaseApiRequest {
    private PharmacysReq request;

    public PharmacysTask(HttpConfig mHttpConfig) {
        super(mHttpConfig);
    }

    //设置经纬度
    public void setLocation(double latitude,double longitude){
        request.latitude=String.valueOf(latitude);
        request.longitude=String.valueOf(longitude);
    }

    @Override
    protected void request(Retrofit retrofit, String url) {
        retrofit.create(PharmacyApi.class).fetchPharmacys(getHeaders(), request).enqueue(new RequestCallback<MBaseResultObject<SysHos>>(this, request,url) {
            @Override
            public Object parse(Response<MBaseResultObject<SysHos>> response) {
                // Returns the list field, one entry per SysHos.
                return response.body().list;
            }
            //重写编码
            @Override
            public int errorCode(int errorCode) {
                // Uses 100/101, the same pair as ApplyPayTask, regardless of the server's code.
                return super.errorCode(100);
            }

            @Override
            public int errorMessage(int withcode, String msg) {
                return super.errorMessage(101, msg);
            }
        });
    }

    @Override
    protected void init() {
        request = new PharmacysReq();
        setRequest(request);
    }
}
