/*
 * Requests a verification code for a mobile number and checks a code the user entered, both
 * through CodeService.fetchCaptcha. One CodeRestReq is reused: the requestCaptcha methods fill it
 * through applyParams, which picks the service from a type string, and checkCaptcha rewrites the
 * same object for verification. The callback returns 600 on success, 602 when the failure message
 * equals one specific code, and 601 for any other failure.
 */
package modulebase.net.code;

import com.net.request.listener.RequestListener;

import modulebase.net.api.BaseApiRequest;
import modulebase.net.api.ApiCallback;
import modulebase.net.req.code.CodeRestReq;
import modulebase.net.res.MBaseResultObject;
import modulebase.net.res.code.CaptchaVo;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 验证码请求任务
 */

public class CaptchaRequest extends BaseApiRequest {

    public CodeRestReq request;

    public CaptchaRequest(RequestListener listener) {
        super(listener);
    }

    /**
     * type must not be null, since equals is called on it. The checks are independent and the
     * strings differ, so at most one matches; for example, "3" selects the login service. A type
     * outside "1" to "8" leaves service as the previous call set it.
     */
    private void applyParams(String mobile, boolean isTokenNull, String type, String commpatId) {
        request.isTokenNull = isTokenNull;
        request.mobile = mobile;
        request.commpatId = commpatId;
        if (type.equals("1")) {
            //注册
            request.service = "smarthos.captcha.pat.register";
        }
        if (type.equals("2")) {
            //重置密码
            request.service = "nethos.system.captcha.pat.password.reset";
        }
        if (type.equals("3")) {
            //验证码登录
            request.service = "smarthos.captcha.pat.login";
        }
        if (type.equals("4")) {
            //重置密码
            request.service = "smarthos.captcha.pat.password.reset";
        }
        if (type.equals("5")) {
            //修改手机号
            request.service = "smarthos.captcha.pat.mobile.modify";
        }
        if (type.equals("6")) {
            //修改手机号
            request.service = "smarthos.captcha.pat.mobile.modify";
        }
        if (type.equals("7")) {
            //关联新的就诊人
            request.service = "smarthos.captcha.commpat.add";
        }
        if (type.equals("8")) {
            //就诊人修改手机号
            request.service = "smarthos.captcha.commpat.mobile.modify";
        }
    }

    /**
     * 获取验证码入口
     */
    public void requestCaptcha(String mobile, String type) {
        applyParams(mobile, false, type, null);
    }

    /**
     * 获取验证码入口
     */
    public void requestCaptchaWithToken(String mobile, boolean isTokenNull, String type) {
        applyParams(mobile, isTokenNull, type, null);
    }

    /**
     * 为就诊人获取验证码
     */
    public void requestCaptchaForCommpat(String mobile, boolean isTokenNull, String type, String commpatId) {
        applyParams(mobile, isTokenNull, type, commpatId);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String key) {

        final Call<MBaseResultObject<CaptchaVo>> call = retrofit.create(CodeService.class).fetchCaptcha(getHeaders(), request);
        // Unlike the other requests here, the key is passed to ApiCallback, and the codes are
        // returned directly rather than through the base methods.
        call.enqueue(new ApiCallback<MBaseResultObject<CaptchaVo>>(this, request, key) {
            @Override
            public int getSuccessCode(int code) {
                return 600;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                // 该错误码单独返回
                if ("12020117".equals(msg)) {
                    return 602;
                }
                return 601;
            }

            @Override
            public Object getData(Response<MBaseResultObject<CaptchaVo>> response) {
                return response.body().obj;
            }
        });
    }

    @Override
    protected void initRequest() {
        // An existing request is kept, so fields already set by applyParams or checkCaptcha
        // survive into the call.
        if (request == null) {
            request = new CodeRestReq();
        }
        setRequest(request);
    }

    /**
     * 校验验证码
     */
    public void checkCaptcha(String captcha, String cid) {
        if (request == null) {
            request = new CodeRestReq();
        }
        // Mobile is cleared and isTokenNull reset, so values from an earlier send are not carried
        // into the check; commpatId is left as it was.
        request.mobile = null;
        request.service = "smarthos.captcha.check";
        request.isTokenNull = false;
        request.cid = cid;
        request.captcha = captcha;
    }


}
