/*
 * Builds one login-style request at a time and sends it through AccountService.login. Each setter
 * first calls initRequest, so a fresh LoginReq replaces the previous one and no field from an
 * earlier mode carries over. Every outcome is reported with fixed codes, whatever code the server
 * returns.
 */
package maccount.net.manager.account;

import com.net.request.listener.RequestListener;

import maccount.net.manager.AccountService;
import maccount.net.req.account.LoginReq;
import maccount.net.res.account.LoginRes;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResultObject;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 登录 30010 (LoginRes)，注册、重置密码 30010 / 30011
 */
public class LoginManager extends BaseApiRequest {

    private LoginReq req;

    public LoginManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new LoginReq();
        setRequest(req);
    }

    //密码登录
    public void setPasswordLogin(String mobile, String password) {
        initRequest();
        req.service = "smarthos.user.pat.login";
        req.mobile = mobile;
        req.password = password;
    }

    //验证码登录
    public void setCaptchaLogin(String mobile, String cid, String captcha) {
        initRequest();
        req.service = "smarthos.user.pat.captcha.login";
        req.mobile = mobile;
        req.cid = cid;
        req.captcha = captcha;
    }

    //注册 (smarthos.user.pat.register) 或重置密码 (smarthos.user.pat.password.reset)：验证码加新密码，成功时没有数据
    public void setCaptchaPassword(String service, String mobile, String cid, String captcha, String password) {
        // Reuses the captcha setup to reset the request and fill mobile, cid and captcha, then
        // overrides the service and adds the password; calling setCaptchaLogin after these lines
        // would discard them.
        setCaptchaLogin(mobile, cid, captcha);
        req.service = service;
        req.password = password;
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(AccountService.class).login(getHeaders(), req).enqueue(new ApiCallback<MBaseResultObject<LoginRes>>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                return 30010;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 30011;
            }

            // Hands the listener the body's obj, the LoginRes.
            @Override
            public Object getData(Response<MBaseResultObject<LoginRes>> response) {
                return response.body().obj;
            }
        });
    }
}
