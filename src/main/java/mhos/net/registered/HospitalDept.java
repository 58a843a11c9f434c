/*
 * Requests a hospital's departments through RegisteredApi.hospitalDept and returns the body's list
 * of DeptRes. setDeptLevel, if called before sending, asks for level 2 with departments and
 * doctors included.
 */
package mhos.net.registered;

import com.net.request.listener.RequestListener;

import mhos.net.req.registered.HospitalDeptReq;
import mhos.net.res.registered.DeptRes;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 医院科室
 *
 */

public class HospitalDept extends BaseApiRequest {

    private HospitalDeptReq request;

    public HospitalDept(RequestListener iBaseView) {
        super(iBaseView);
    }

    @Override
    protected void initRequest() {
        request=new HospitalDeptReq();
        setRequest(request);
    }


    /**
     * Takes no arguments: level 2, hasDept and hasDoc true are fixed; without this call those
     * fields keep their defaults.
     */
    public void setDeptLevel(){
        request.deptLevel=2;
        request.hasDept=true;
        request.hasDoc=true;
    }

    @Override
    protected void doRequest(Retrofit retrofit,String apiUrl) {
        Call<MBaseResultObject<DeptRes>> call=retrofit.create(RegisteredApi.class).hospitalDept(getHeaders(),request);
        call.enqueue(new ApiCallback<MBaseResultObject<DeptRes>>(this,request) {
            @Override
            public Object getData(Response<MBaseResultObject<DeptRes>> response) {
                MBaseResultObject<DeptRes> mBaseResultObject=response.body();
                // The list part of the body is the result.
                return mBaseResultObject.list;
            }
        });
    }
}
