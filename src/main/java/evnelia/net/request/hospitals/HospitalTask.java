/*
 * Loads hospitals for one city. initRequest builds the HospitalReq and registers it, and setCityId
 * fills it. doRequest posts it and returns the body's list through an ApiCallback that reports
 * fixed success and failure codes.
 */
package evnelia.net.request.hospitals;

import com.net.request.listener.RequestListener;

import dranodor.net.hospital.HospitalApi;
import dranodor.net.req.hos.HospitalReq;
import dranodor.net.res.hos.YyghYyxx;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Response;
import retrofit2.Retrofit;

public class HospitalTask extends BaseApiRequest {
    private HospitalReq request;

    public HospitalTask(RequestListener mHttpConfig) {
        super(mHttpConfig);
    }

    //设置参数
    public void setCityId(String cityid) {
        request.cityid = cityid;
    }


    @Override
    protected void doRequest(Retrofit retrofit, String url) {
        retrofit.create(HospitalApi.class).loadHospitals(getHeaders(), request).enqueue(new ApiCallback<MBaseResultObject<YyghYyxx>>(this, request) {
            @Override
            public Object getData(Response<MBaseResultObject<YyghYyxx>> response) {
                return response.body().list;
            }

            //重写编码
            @Override
            public int getSuccessCode(int errorCode) {
                return super.getSuccessCode(2223);
            }

            @Override
            public int getFailureCode(int withcode, String msg) {
                return super.getFailureCode(2224, msg);
            }
        });
    }

    @Override
    protected void initRequest() {
        request = new HospitalReq();
        setRequest(request);
    }
}
