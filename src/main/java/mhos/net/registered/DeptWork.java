/*
 * Fetches a single YyghYyysVo for one hospital department through RegisteredApi.deptWork.
 * setHosDeptIds fills the shared DeptWorkReq that initRequest creates, and the result is the
 * body's obj rather than its list.
 */
package mhos.net.registered;

import com.net.request.listener.RequestListener;

import mhos.net.req.registered.DeptWorkReq;
import mhos.net.res.registered.YyghYyysVo;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DeptWork extends BaseApiRequest {

    private DeptWorkReq request;

    public DeptWork(RequestListener iBaseView) {
        super(iBaseView);
    }

    @Override
    protected void initRequest() {
        request=new DeptWorkReq();
        setRequest(request);
    }

    /**
     * Both ids are overwritten on each call; any other fields keep whatever value they already
     * had.
     */
    public void setHosDeptIds(String hosId,String deptId){
        request.hosId=hosId;
        request.deptId=deptId;
    }

    @Override
    protected void doRequest(Retrofit retrofit,String apiUrl) {
        Call<MBaseResultObject<YyghYyysVo>> call=retrofit.create(RegisteredApi.class).deptWork(getHeaders(),request);
        call.enqueue(new ApiCallback<MBaseResultObject<YyghYyysVo>>(this,request) {
            @Override
            public Object getData(Response<MBaseResultObject<YyghYyysVo>> response) {
                MBaseResultObject<YyghYyysVo> object = response.body();
                // obj rather than list, so the caller receives one YyghYyysVo.
                return object.obj;
            }
        });
    }
}
