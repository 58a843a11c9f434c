/*
 * Looks up departments by department code at the fixed hospital "051802" through
 * RegisteredApi.hospitalDeptsMinor, returning the body's list. setDeptCode fills the shared
 * request, and getHosId reads back the hosId currently held in it.
 */
package mhos.net.registered;

import com.net.request.listener.RequestListener;

import mhos.net.req.registered.HospitalDeptsMinorReq;
import mhos.net.res.registered.DeptsMinorRes;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * desc   : 根据 deptcode 获取 科室
 */
public class HospitalDeptsMinor extends BaseApiRequest {

    private HospitalDeptsMinorReq request;

    public HospitalDeptsMinor(RequestListener iBaseView) {
        super(iBaseView);
    }

    /**
     * Reads the request as it stands; after setDeptCode this is always "051802".
     */
    public String getHosId(){
        return request.hosId;
    }

    @Override
    protected void initRequest() {
        request=new HospitalDeptsMinorReq();
        setRequest(request);
    }


    public void setDeptCode(String deptcode){
        // The hospital is fixed here; only the department code comes from the caller.
        request.hosId= "051802";
        request.deptcode=deptcode;
    }

    @Override
    protected void doRequest(Retrofit retrofit,String apiUrl) {
        Call<MBaseResultObject<DeptsMinorRes>> call=retrofit.create(RegisteredApi.class).hospitalDeptsMinor(getHeaders(),request);
        call.enqueue(new ApiCallback<MBaseResultObject<DeptsMinorRes>>(this,request) {
            @Override
            public Object getData(Response<MBaseResultObject<DeptsMinorRes>> response) {
                MBaseResultObject<DeptsMinorRes> mBaseResultObject=response.body();
                return mBaseResultObject.list;
            }
        });
    }
}
