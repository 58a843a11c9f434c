/*
 * Second step of a phone change: takes the new number and its code, then binds it together with
 * the old number's verified captcha received as the "bean" extra. The next button is marked
 * selected only when the number is a valid mobile and a code is typed. On success, OnBack saves
 * the new number locally and in the current user, posts a refresh event and closes the screen.
 */
package maccount.ui.activity.phone;

import android.text.TextUtils;

import com.library.baseui.util.text.SpanHelper;
import com.library.baseui.view.code.CodeView;

import maccount.R;
import maccount.net.manager.account.PhoneBindingManager;

import modulebase.nav.ArrayUtil;
import modulebase.nav.ToastUtil;
import modulebase.net.api.BaseApiRequest;
import modulebase.net.res.code.CaptchaVo;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.event.PatRecordEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号修改管理
 */

public class MAccountPhoneBindingNewActivity extends MABasePhoneBindingActivity {
    /**
     * Holds the captcha id and value verified for the old number; both are sent with the binding
     * request.
     */
    CaptchaVo captchaVo;
    private PhoneBindingManager phoneBindingManager;

    @Override
    protected void init() {
        captchaVo = (CaptchaVo) getObjectExtra("bean");
        setPhoneNew();
        phoneNextTv.setText("确定");
        phoneBindingManager = new PhoneBindingManager(this);
    }

    @Override
    protected void onCodeReq(CodeView request) {
        String phone = phoneNewEt.getText().toString();
        if (!SpanHelper.isMobile(phone)) {
            ToastUtil.showToast("请输入正确的手机号码");
            return;
        }
        // Requests a code for the new number with code type 6; the old-number step uses 5.
        codeVc.requestCode(phone, 6);
    }

    @Override
    protected void onCodeComp(boolean is, Object object) {

    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        String phone = phoneNewEt.getText().toString();
        String code = phoneCodeEt.getText().toString();

        phoneNextTv.setSelected(SpanHelper.isMobile(phone) && !TextUtils.isEmpty(code));
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.phone_next_tv) {
            String phone = phoneNewEt.getText().toString();
            String code = phoneCodeEt.getText().toString();
            if (!SpanHelper.isMobile(phone)) {
                ToastUtil.showToast("请输入正确的手机号码");
                return;
            }
            if (TextUtils.isEmpty(code)) {
                ToastUtil.showToast("请输入验证码");
                return;
            }
            // An empty code id means no code was requested yet, so binding cannot start.
            if (!TextUtils.isEmpty(codeVc.getCodeCid())) {
                String codeCid = codeVc.getCodeCid();
                // Sends the old number's captcha cid and value with the new code's cid, the typed
                // code and the new phone.
                phoneBindingManager.setBindingData(captchaVo.cid, captchaVo.value, codeCid, code, phone);
                dialogShow();
                phoneBindingManager.requestBinding(phone);
            } else {
                ToastUtil.showToast("请先获取验证码");
                return;
            }
        }
    }

    private void test() {
        OnBack(30101, "", "", "7767654" + BaseApiRequest.getTimeStamp());
    }

    /**
     * 手机绑定
     */
    @Override
    public void OnBack(int type, Object object, String error, String code) {
        switch (type) {
            case 30101:
                // For code 30101 the code argument carries the new phone number, which is saved
                // locally and set on the current user.
                ArrayUtil.save(code, ArrayUtil.KEY_PHONE);
                UserPat u = application.getCurrentUser();
                u.setPatMobile(code);
                application.setUser(u);
                // Replaces the error text with a success message before it is passed to
                // super.OnBack.
                error = "修改成功";
                onEvent();
                finish();
                break;
        }
        dialogDismiss();
        // The code passed to the base class is always blank, whatever this method received.
        super.OnBack(type, object, error, "");
    }

    /**
     * Event code 10 tells the user data and card screens to refresh with the new number.
     */
    private void onEvent() {
        PatRecordEvent event = new PatRecordEvent();
        event.code = 10;
        event.setTargets("MAccountUserDataActivity", "CardBoundRestActivity");
        EventBus.getDefault().post(event);
    }
}
