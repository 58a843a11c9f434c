/*
 * Reuses the phone-binding screen for registration or password reset, chosen by the arg0 extra. It
 * shows the new-phone field plus a password field, requests a code through codeVc, and sends
 * phone, cid, code and password in one LoginManager call whose service depends on the mode. On
 * 30010 it opens MAccountSuccessActivity with the same mode string and closes this screen.
 */
package maccount.ui.activity.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.library.baseui.util.text.SpanHelper;
import com.library.baseui.view.code.CodeView;

import maccount.R;
import maccount.net.manager.account.LoginManager;
import maccount.ui.activity.help.HelpUseInformActivity;
import maccount.ui.activity.phone.MABasePhoneBindingActivity;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.ui.bean.WebBean;

/**
 * 注册 (arg0 "register"，验证码类型1) 或忘记密码 (arg0 "reset_psw"，验证码类型4)：
 * 手机号、验证码、密码，成功后打开成功界面
 */
public class MAccountRegisterActivity extends MABasePhoneBindingActivity {

    private String type;
    private boolean isRegister;
    private EditText pswEt;
    private LoginManager manager;

    @Override
    protected void init() {
        type = getStringExtra("arg0");
        // Only the exact string "register" selects registration; any other value, null included,
        // runs the reset flow.
        isRegister = "register".equals(type);
        setPhoneNew();
        setBarTvText(1, isRegister ? "注册" : "忘记密码");
        phoneNewEt.setHint("请输入手机号码");
        pswEt = (EditText) findViewById(R.id.phone_psw_et);
        pswEt.setVisibility(View.VISIBLE);
        // The agreement link is shown and clickable only when registering.
        if (isRegister) {
            findViewById(R.id.register_agreement_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.register_agreement_tv).setOnClickListener(this);
        }
        phoneNextTv.setText(isRegister ? "注册" : "确定");
        manager = new LoginManager(this);
    }

    @Override
    protected void onCodeReq(CodeView request) {
        // An invalid number stops here, so codeVc never requests a code for it.
        String phone = phoneNewEt.getText().toString();
        if (!SpanHelper.isMobile(phone)) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        codeVc.requestCode(phone, isRegister ? 1 : 4);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.register_agreement_tv) {
            WebBean web = new WebBean();
            web.type = 4;
            ActivityNavigator.openWithData(HelpUseInformActivity.class, web);
            return;
        }
        if (id != R.id.phone_next_tv) {
            return;
        }
        // Fields are checked in the order phone, code, cid, password, and the first failure shows
        // a toast and stops; unlike the login screen, nothing is trimmed.
        String phone = phoneNewEt.getText().toString();
        String code = phoneCodeEt.getText().toString();
        String psw = pswEt.getText().toString();
        if (!SpanHelper.isMobile(phone)) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");
            return;
        }
        // A typed code is refused while codeVc holds no cid, since the server call needs it.
        if (TextUtils.isEmpty(codeVc.getCodeCid())) {
            ToastUtil.showToast("请先获取验证码");
            return;
        }
        if (TextUtils.isEmpty(psw)) {
            ToastUtil.showToast("请输入密码");
            return;
        }
        manager.setCaptchaPassword(isRegister ? "smarthos.user.pat.register" : "smarthos.user.pat.password.reset",
                phone, codeVc.getCodeCid(), code, psw);
        dialogShow();
        manager.request();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        dialogDismiss();
        // Passes the same mode string on; any other code goes to the base OnBack.
        if (what == 30010) {
            ActivityNavigator.startActivity(MAccountSuccessActivity.class, type);
            finish();
            return;
        }
        super.OnBack(what, obj, msg, other);
    }
}
