/*
 * Lists pharmacies for a location. setLocation stores latitude and longitude as strings in the
 * request from initRequest, and doRequest posts it through PharmacyApi.fetchPharmacys, returning
 * the body's list of SysHos with codes 100 and 101.
 */
package evnelia.net.request.pharmacy;

import com.net.request.listener.RequestListener;

import evnelia.net.req.pharmacy.PharmacysReq;
import evnelia.net.res.prescriptions.SysHos;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class PharmacysTask extends BaseApiRequest {
    private PharmacysReq request;

    public PharmacysTask(RequestListener mHttpConfig) {
        super(mHttpConfig);
    }

    //设置经纬度
    public void setLocation(double latitude,double longitude){
        request.latitude=String.valueOf(latitude);
        request.longitude=String.valueOf(longitude);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        retrofit.create(PharmacyApi.class).fetchPharmacys(getHeaders(), request).enqueue(new ApiCallback<MBaseResultObject<SysHos>>(this, request,url) {
            @Override
            public Object getData(Response<MBaseResultObject<SysHos>> response) {
                return response.body().list;
            }
            //重写编码
            @Override
            public int getSuccessCode(int errorCode) {
                return super.getSuccessCode(100);
            }

            @Override
            public int getFailureCode(int withcode, String msg) {
                return super.getFailureCode(101, msg);
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new PharmacysReq();
        setRequest(request);
    }
}
