/*
 * Downloads the full province, city and county list with service "smarthos.system.area.list.third"
 * for AreaSyncManager. The call is passed to track before it is queued. Success and failure pass
 * codes 122 and 123 to the base callback, the cases AreaSyncManager's listener handles, and the
 * data returned is the result's obj.
 */
package modulebase.net.app;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.area.MBAreaResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

class AreaListRequest extends BaseApiRequest {

    private MBaseReq request;

    public AreaListRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String key) {
        Call<MBAreaResultObject> call = retrofit.create(AppService.class).fetchAreas(getHeaders(), request);
        track(call);
        call.enqueue(new ApiCallback<MBAreaResultObject>(this, request) {

            @Override
            public int getSuccessCode(int code) {
                return super.getSuccessCode(122);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(123, msg);
            }

            @Override
            public Object getData(Response<MBAreaResultObject> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        // Each initRequest builds a fresh MBaseReq whose service field selects the area-list
        // operation at the shared "./" endpoint.
        request = new MBaseReq();
        request.service = "smarthos.system.area.list.third";
        setRequest(request);
    }


}
