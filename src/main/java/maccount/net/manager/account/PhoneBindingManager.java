/*
 * Sends the phone-number change through AccountService.bindPhone with one PhoneBindingReq whose
 * service is fixed in initRequest. setBindingData fills the codes and the new number into that
 * same object without recreating it, so it must run before the call is sent. doRequest maps every
 * success to 30101 and every failure to 30102.
 */
package maccount.net.manager.account;

import com.net.request.listener.RequestListener;

import maccount.net.manager.AccountService;
import maccount.net.req.account.PhoneBindingReq;
import modulebase.net.api.ApiCallback;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.MBaseResult;
import retrofit2.Retrofit;

/**
 * 修改绑定手机号 30101 (新手机号在最后一个参数) / 30102
 */
public class PhoneBindingManager extends BaseApiRequest {

    private PhoneBindingReq req;

    public PhoneBindingManager(RequestListener listener) {
        super(listener);
    }

    @Override
    protected void initRequest() {
        req = new PhoneBindingReq();
        req.service = "smarthos.user.pat.mobile.modify";
        setRequest(req);
    }

    public void setBindingData(String oldCid, String oldCaptcha, String newCid, String newCaptcha, String mobile) {
        req.oldCid = oldCid;
        req.oldCaptcha = oldCaptcha;
        req.newCid = newCid;
        req.newCaptcha = newCaptcha;
        req.mobile = mobile;
    }

    /**
     * Passes the phone to the inherited request(String); the body sent is still req as filled by
     * setBindingData.
     */
    public void requestBinding(String phone) {
        request(phone);
    }

    @Override
    protected void doRequest(Retrofit retrofit, String tag) {
        retrofit.create(AccountService.class).bindPhone(getHeaders(), req).enqueue(new ApiCallback<MBaseResult>(this, req, tag) {
            @Override
            public int getSuccessCode(int code) {
                return 30101;
            }

            @Override
            public int getFailureCode(int code, String msg) {
                return 30102;
            }
        });
    }
}
