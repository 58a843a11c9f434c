/*
 * Fetches the server's current area data version with service "smarthos.system.area.list.version".
 * The call is tracked and then queued. Success and failure pass 132 and 133 to the base callback,
 * the codes AreaSyncManager's listener switches on, and the data returned is the String in the
 * result's obj.
 */
package modulebase.net.app;

import com.net.request.listener.RequestListener;

import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

class AreaVersionRequest extends BaseApiRequest{

    private MBaseReq request;

    public AreaVersionRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String key) {
        Call<MBaseResultObject<String>> call = retrofit.create(AppService.class).fetchAreaVersion(getHeaders(), request);
        track(call);
        call.enqueue(new ApiCallback<MBaseResultObject<String>>(this, request) {

            @Override
            public int getSuccessCode(int code) {
                return super.getSuccessCode(132);
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return super.getFailureCode(133, msg);
            }

            @Override
            public Object getData(Response<MBaseResultObject<String>> response) {
                // The String may be null; AreaSyncManager turns null into an empty version before
                // comparing it with the stored one.
                return response.body().obj;
            }

        });
    }

    @Override
    protected void initRequest() {
        request = new MBaseReq();
        request.service = "smarthos.system.area.list.version";
        setRequest(request);
    }
}
