/*
 * Uploads the device's push ID to the server through PushService, passing the secret from the base
 * request with it. getInstance hands out one shared uploader with no listener. setDeviceId writes
 * the ID into the PushIdReq that initRequest builds. doRequest enqueues the call with an
 * ApiCallback that logs success or failure and then defers to the base handling.
 */
package modulebase.net.push;

import com.net.request.listener.RequestListener;

import modulebase.nav.LogUtil;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.req.push.PushIdReq;
import modulebase.net.res.MBaseResult;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 上传推送id
 */
public class PushIdUploader extends BaseApiRequest {
    private static PushIdUploader instance;
    PushIdReq pushIdReq;

    public PushIdUploader(RequestListener net) {
        super(net);
    }

    public static PushIdUploader getInstance() {
        if (instance == null) {
            instance = new PushIdUploader(null);
        }
        return instance;
    }

    /**
     * Writes into pushIdReq, which only initRequest creates, so initRequest must have run first;
     * returns the shared instance for chaining.
     */
    public PushIdUploader setDeviceId(String did) {
        pushIdReq.deviceId = did;
        return instance;
    }

    @Override
    protected void initRequest() {
        // Reuses an existing request object, so a device ID set earlier survives a repeated
        // initRequest.
        if(pushIdReq == null)pushIdReq = new PushIdReq();
        setRequest(pushIdReq);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        String secrect = getSecret();
        Call<MBaseResult> call = retrofit.create(PushService.class).uploadPushId(secrect,pushIdReq);
        call.enqueue(new ApiCallback<MBaseResult>(this,pushIdReq,tag) {
            @Override
            public int getSuccessCode(int resultCode) {
                LogUtil.log("----------------------","上传推送id成功");
                return super.getSuccessCode(resultCode);
            }

            @Override
            public int getFailureCode(int resultCode, String resultMsg) {
                LogUtil.log("----------------------","上传推送id失败");
                return super.getFailureCode(resultCode, resultMsg);
            }

            @Override
            public Object getData(Response<MBaseResult> response) {
                // The whole response body becomes the result data, not a field inside it.
                return response.body();
            }
        });
    }

}
