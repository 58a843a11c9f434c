/*
 * Pages through a hospital's department list via RegisteredApi.hospitalOrderDepts, returning each
 * page's DeptRes list with fixed codes 303 and 309. setHosId picks the hospital,
 * setIntroductionService switches the service to the introduction list, and setDeptName adds a
 * name filter. Paging state lives in BasePageApiRequest, and setDeptName resets it.
 */
package mhos.net.registered;

import com.net.request.listener.RequestListener;

import mhos.net.req.registered.HospitalOrderDeptsReq;
import mhos.net.res.registered.DeptRes;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BasePageApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 简介列表
 */

public class HospitalOrderDepts extends BasePageApiRequest {

    private HospitalOrderDeptsReq request;

    public HospitalOrderDepts(RequestListener iBaseView) {
        super(iBaseView);
    }

    @Override
    protected void initRequest() {
        request=new HospitalOrderDeptsReq();
        setRequest(request);
    }

    /**
     * Unlike setDeptName, this does not reset the page.
     */
    public void setHosId(String hosId){
        request.hosId=hosId;
    }

    public void setIntroductionService(){
        // The service stays set for later sends on this object; nothing here switches it back.
        request.service="smarthos.system.dept.introduction.list";
    }

    /**
     * Also switches the service to the introduction list, so a name search always uses that
     * service. A new name starts again from the first page.
     */
    public void setDeptName(String deptName){
        setIntroductionService();
        request.deptName=deptName;
        resetPage();
    }

    @Override
    protected void doRequest(Retrofit retrofit,String apiUrl) {
        Call<MBaseResultObject<DeptRes>> call=retrofit.create(RegisteredApi.class).hospitalOrderDepts(getHeaders(),request);
        call.enqueue(new ApiCallback<MBaseResultObject<DeptRes>>(this,request) {
            @Override
            public int getSuccessCode(int code) {
                // 303 on success and 309 on failure replace the received code.
                return super.getSuccessCode(303);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(309,msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<DeptRes>> response) {
                MBaseResultObject<DeptRes> mBaseResultObject=response.body();
                return mBaseResultObject.list;
            }
        });
    }
}
