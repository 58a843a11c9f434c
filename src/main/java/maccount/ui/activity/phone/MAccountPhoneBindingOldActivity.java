/*
 * First step of a phone change: sends a code to the user's current number and checks the typed
 * code. On success it passes the code view's cid and the typed captcha as a CaptchaVo to the
 * new-number screen and closes itself. The captcha field is set in onClick before verification,
 * and onCodeComp reads it.
 */
package maccount.ui.activity.phone;

import android.text.TextUtils;

import com.library.baseui.view.code.CodeView;

import maccount.R;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.net.res.code.CaptchaVo;

/**
 * 手机号修改管理
 */

public class MAccountPhoneBindingOldActivity extends MABasePhoneBindingActivity {
    private String phone;
    private String captcha;

    @Override
    protected void init() {
        phone = application.getCurrentUser().getPatMobile();
        setPhoneOld(phone);
    }

    @Override
    protected void onCodeReq(CodeView request) {
        // Code type 5 is the old-number check; the number comes from init, not from user input.
        codeVc.requestCode(phone, 5);
    }

    @Override
    protected void onCodeComp(boolean is, Object object) {
        dialogDismiss();
        // A failed check only closes the dialog; the user stays here to retry.
        if (!is) return;

        CaptchaVo vo = new CaptchaVo();
        vo.cid = codeVc.getCodeCid();
        vo.value = captcha;
        ActivityNavigator.openWithData(MAccountPhoneBindingNewActivity.class, vo);
        finish();
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String code = phoneCodeEt.getText().toString();
        phoneNextTv.setSelected(!TextUtils.isEmpty(code));
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.phone_next_tv) {
            // Stored in a field because onCodeComp, which runs after verification, copies it into
            // the CaptchaVo.
            captcha = phoneCodeEt.getText().toString();
            if (TextUtils.isEmpty(captcha)) {
                ToastUtil.showToast("请输入验证码");
                return;
            }
            dialogShow();
            codeVc.verifyCode(captcha);
        }
    }

    private void tets() {
        CaptchaVo vo = new CaptchaVo();
        vo.cid = "123456";
        vo.value = "123456";
        ActivityNavigator.openWithData(MAccountPhoneBindingNewActivity.class, vo);
        finish();
    }
}
