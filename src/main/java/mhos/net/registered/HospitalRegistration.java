/*
 * Submits an appointment registration through RegisteredApi.hospitalRegistration and returns the
 * whole PayEaxmineRes body, with fixed codes 2523 and 2524. setRegistrationParams fills the shared
 * request before sending, and apiUrl is passed to the callback as an extra argument.
 */
package mhos.net.registered;

import com.net.request.listener.RequestListener;

import mhos.net.req.registered.HospitalRegistrationReq;
import mhos.net.res.pay.PayEaxmineRes;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * desc   : 预约挂号
 */
public class HospitalRegistration extends BaseApiRequest {

    private HospitalRegistrationReq request;


    public HospitalRegistration(RequestListener iBaseView) {
        super(iBaseView);
    }

    @Override
    protected void initRequest() {
        request=new HospitalRegistrationReq();
        setRequest(request);
    }

    public void setRegistrationParams(String orgid,String ddid,boolean isFree){
        request.orgid=orgid;
        request.ddid=ddid;
        // The payment type is worked out inside HospitalRegistrationReq from isFree; this class
        // only passes the flag on.
        request.setPayType(isFree);
    }

    @Override
    protected void doRequest(Retrofit retrofit,String apiUrl) {

        Call<PayEaxmineRes> call=retrofit.create(RegisteredApi.class).hospitalRegistration(getHeaders(),request);
        call.enqueue(new ApiCallback<PayEaxmineRes>(this,request,apiUrl) {
            @Override
            public int getSuccessCode(int code) {
                return super.getSuccessCode(2523);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(2524,msg);
            }

            @Override
            public Object getData(Response<PayEaxmineRes> response) {
                PayEaxmineRes res=response.body();
                // The body is not wrapped in MBaseResultObject, so it is returned whole rather
                // than as list or obj.
                return res;
            }
        });
    }
}
