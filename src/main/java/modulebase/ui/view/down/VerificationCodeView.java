/*
 * One CaptchaRequest, made on first use, carries both kinds of call, and the verifying flag set
 * just before each send tells OnBack which answer arrived. A send disables the view until its
 * answer; success stores the cid and starts the count down, and failure hands back to resetView. A
 * check passes its result and the answer object to onCodeComplete.
 */
package modulebase.ui.view.down;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.library.baseui.view.code.CodeView;
import com.net.request.listener.RequestListener;

import modulebase.nav.ArrayUtil;
import modulebase.nav.ToastUtil;
import modulebase.net.code.CaptchaRequest;
import modulebase.net.res.code.CaptchaVo;

/**
 * The "get code" button that sends the code itself (CaptchaRequest, by type) and checks it:
 * a sent code starts the count down and keeps its cid (also under ArrayUtil.KEY_CID); a check
 * ends in onCodeComplete. Failures are shown as a toast.
 */
public class VerificationCodeView extends CodeView implements RequestListener {

    private CaptchaRequest request;
    private String codeCid;
    private String commpatId;
    /**
     * Set right before each send; OnBack reads it to pick the check path or the send path.
     */
    private boolean verifying;

    public VerificationCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCommpatId(String commpatId) {
        this.commpatId = commpatId;
    }

    public String getCodeCid() {
        return codeCid;
    }

    public void requestCode(String phone, int type) {
        if (request == null) {
            request = new CaptchaRequest(this);
        }
        verifying = false;
        // Without a commpat id the plain captcha call is used, otherwise the commpat call with
        // that id.
        if (TextUtils.isEmpty(commpatId)) {
            request.requestCaptcha(phone, String.valueOf(type));
        } else {
            request.requestCaptchaForCommpat(phone, false, String.valueOf(type), commpatId);
        }
        setEnabled(false);
        request.request();
    }

    public void verifyCode(String code) {
        if (request == null) {
            request = new CaptchaRequest(this);
        }
        verifying = true;
        // codeCid is null until a code has been sent successfully by this view.
        request.checkCaptcha(code, codeCid);
        request.request();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        // 600 is the only answer treated as success; any other shows msg, or 验证码错误 when msg is
        // empty, before either path below.
        boolean succeed = what == 600;
        if (!succeed) {
            ToastUtil.showToast(TextUtils.isEmpty(msg) ? "验证码错误" : msg);
        }
        if (verifying) {
            onCodeComplete(succeed, obj);
            return;
        }
        if (!succeed) {
            resetView();
            return;
        }
        // The success answer of a send must be a CaptchaVo.
        codeCid = ((CaptchaVo) obj).cid;
        ArrayUtil.save(codeCid, ArrayUtil.KEY_CID);
        startCountDown();
    }
}
