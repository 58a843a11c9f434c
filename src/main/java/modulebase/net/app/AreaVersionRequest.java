package modulebase.net.app;

import com.network.core.base.RequestListener;

import modulebase.net.base.ApiCallback;
import modulebase.net.base.BaseRequest;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResultObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Fetches the area data version string that AreaSyncManager compares with the stored one; obj may
 * be null.
 */
class AreaVersionRequest extends BaseRequest{

    private MBaseReq request;

    public AreaVersionRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void execute(Retrofit retrofit, String key) {
        Call<MBaseResultObject<String>> call = retrofit.create(AppService.class).fetchAreaVersion(getHeaders(), request);
        track(call);
        call.enqueue(new ApiCallback<MBaseResultObject<String>>(this, request) {

            @Override
            public int handleCode(int code) {
                // Server codes become 132 on success and 133 on failure, the values
                // AreaSyncManager switches on.
                return super.handleCode(132);
            }

            @Override
            public int handleError(int code, String msg) {
                return super.handleError(133, msg);
            }

            @Override
            public Object parseBody(Response<MBaseResultObject<String>> response) {
                return response.body().obj;
            }

        });
    }

    @Override
    protected void buildRequest() {
        request = new MBaseReq();
        request.service = "smarthos.system.area.list.version";
        send(request);
    }
}
