/*
 * Sends the logout call with a plain MBaseReq and clears local login state afterwards. initRequest
 * writes the inherited request field directly, and doRequest posts that same object.
 */
package maccount.net.manager.user;

import com.net.request.listener.RequestListener;

import maccount.net.manager.AccountService;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.config.NetConfig;
import modulebase.net.req.MBaseReq;
import modulebase.net.res.MBaseResult;
import modulebase.ui.activity.BaseApplication;
import retrofit2.Retrofit;

/**
 * 退出登录 30012 / 30013; on success the user and the token are dropped here.
 */
public class UserManager extends BaseApiRequest {

    public UserManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        request = new MBaseReq();
        request.service = "smarthos.user.pat.logout";
    }

    /**
     * Does not call super.onSucceed; it only sets the application's user to null and the session
     * key to null.
     */
    @Override
    protected void onSucceed(Object data) {
        BaseApplication.instance.setUser(null);
        NetConfig.setSessionKey(null);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        // Maps every success to 30012 and every failure to 30013.
        retrofit.create(AccountService.class).logout(getHeaders(), request).enqueue(new ApiCallback<MBaseResult>(this, request, tag) {
            @Override
            public int getSuccessCode(int code) {
                return 30012;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 30013;
            }
        });
    }
}
