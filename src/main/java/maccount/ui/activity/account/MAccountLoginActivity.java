/*
 * Signs the user in by password or by SMS code; one button toggles the mode, and LoginManager
 * sends the request. Asking for a code stores the returned cid, which a code login needs. A
 * successful login stores the token and the user, then closes the screen. The register and
 * forgot-password links open MAccountRegisterActivity with a mode string.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import maccount.R;
import maccount.net.manager.account.LoginManager;
import maccount.net.res.account.LoginRes;
import modulebase.net.code.CaptchaRequest;
import modulebase.net.config.NetConfig;
import modulebase.net.res.code.CaptchaVo;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 登录：手机号加密码，或手机号加验证码
 */
public class MAccountLoginActivity extends MBaseNormalBar {

    private EditText phoneEt;
    private EditText pswEt;
    private EditText codeEt;
    private TextView typeTv;
    //验证码登录
    private boolean isCode;
    /**
     * Captcha id from the last code request (code 600); it stays null until one succeeds, which
     * blocks code login.
     */
    private String cid;
    private CaptchaRequest captchaRequest;
    private LoginManager loginManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maccount_activity_login);
        setBarColor();
        setBarBack();
        setBarTvText(1, "登录");
        phoneEt = (EditText) findViewById(R.id.login_phone_et);
        pswEt = (EditText) findViewById(R.id.login_psw_et);
        codeEt = (EditText) findViewById(R.id.login_code_et);
        typeTv = (TextView) findViewById(R.id.login_type_tv);
        typeTv.setOnClickListener(this);
        findViewById(R.id.login_code_tv).setOnClickListener(this);
        findViewById(R.id.login_tv).setOnClickListener(this);
        findViewById(R.id.login_register_tv).setOnClickListener(this);
        findViewById(R.id.login_forget_tv).setOnClickListener(this);
        captchaRequest = new CaptchaRequest(this);
        loginManager = new LoginManager(this);
    }

    @Override
    protected void onClick(int id) {
        // Read up front but needed only after the toggle and link branches, which return before
        // the empty-phone check.
        String phone = phoneEt.getText().toString().trim();
        if (id == R.id.login_type_tv) {
            // Flipping the flag swaps the password field for the code row and sets the toggle's
            // label to the other mode.
            isCode = !isCode;
            pswEt.setVisibility(isCode ? View.GONE : View.VISIBLE);
            findViewById(R.id.login_code_ll).setVisibility(isCode ? View.VISIBLE : View.GONE);
            typeTv.setText(isCode ? "密码登录" : "验证码登录");
            return;
        }
        if (id == R.id.login_register_tv || id == R.id.login_forget_tv) {
            ActivityNavigator.startActivity(MAccountRegisterActivity.class, id == R.id.login_register_tv ? "register" : "reset_psw");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToast("请输入手机号码");
            return;
        }
        if (id == R.id.login_code_tv) {
            // Requests a code of type "3" for the trimmed phone; the result comes back in OnBack
            // as 600.
            captchaRequest.requestCaptcha(phone, "3");
            dialogShow();
            captchaRequest.request();
            return;
        }
        if (id != R.id.login_tv) {
            return;
        }
        if (isCode) {
            String code = codeEt.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast("请输入验证码");
                return;
            }
            // A typed code without a cid from an earlier request is rejected, since the login
            // needs both.
            if (TextUtils.isEmpty(cid)) {
                ToastUtil.showToast("请先获取验证码");
                return;
            }
            loginManager.setCaptchaLogin(phone, cid, code);
        } else {
            // Unlike the phone and the code, the password is not trimmed, so spaces are sent as
            // typed.
            String psw = pswEt.getText().toString();
            if (TextUtils.isEmpty(psw)) {
                ToastUtil.showToast("请输入密码");
                return;
            }
            loginManager.setPasswordLogin(phone, psw);
        }
        dialogShow();
        loginManager.request();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        dialogDismiss();
        switch (what) {
            case 600:
                // Keeps the cid for the next code login and replaces the text passed on to
                // super.OnBack.
                cid = ((CaptchaVo) obj).cid;
                other = "验证码已发送";
                break;
            case 30010:
                LoginRes res = (LoginRes) obj;
                // Saves the token, calls setPatIdCard, stamps loginTime with the current time in
                // milliseconds, stores the user and closes the screen; the return skips
                // super.OnBack.
                NetConfig.setToken(res.token);
                res.setPatIdCard();
                res.pat.loginTime = String.valueOf(System.currentTimeMillis());
                application.setUser(res.pat);
                ToastUtil.showToast("登录成功");
                finish();
                return;
        }
        super.OnBack(what, obj, msg, other);
    }
}
