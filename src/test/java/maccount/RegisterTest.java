/*
 * Covers the register and forget-password screens. Both are opened from links on the login screen
 * and filled the same way through submit. The first test registers a number, views the agreement
 * page, resets the password, follows the success screen to the main screen and logs in with that
 * number. The second checks the phone, code, requested-code and password rules in order, then a
 * wrong code is refused and the screen stays open.
 */
package maccount;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.library.baseui.activity.BaseCompatBarActivity;

import org.junit.Test;

import java.util.List;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import maccount.ui.activity.account.MAccountLoginActivity;
import maccount.ui.activity.help.HelpUseInformActivity;
import modulebase.ui.view.down.VerificationCodeView;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends AppTest {

    @Test
    public void registerThenResetThePassword() {
        // Each call opens a fresh login screen, so the register and reset flows below do not share
        // one.
        Activity register = fromLogin(R.id.login_register_tv);
        assertEquals("注册", text(register, BaseCompatBarActivity.BAR_TITLE_ID));
        register.findViewById(R.id.register_agreement_tv).performClick();
        Activity agreement = next(register);
        assertTrue(agreement instanceof HelpUseInformActivity);
        assertEquals("注册协议", text(agreement, BaseCompatBarActivity.BAR_TITLE_ID));
        WebView web = (WebView) agreement.findViewById(modulebase.R.id.web_view);
        // The agreement HTML loads asynchronously, so the last load is polled before its data is
        // read.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("注册即表示同意本协议"));
        // Register and reset both end on a success screen whose type text tells the two apart.
        assertEquals("注册成功", text(submit(register, "13800000009", "111111"), R.id.type_tv));

        Activity reset = fromLogin(R.id.login_forget_tv);
        assertEquals("忘记密码", text(reset, BaseCompatBarActivity.BAR_TITLE_ID));
        Activity success = submit(reset, "13800000009", "123456");
        assertEquals("修改成功", text(success, R.id.type_tv));
        // The success screen's login button starts the main screen and finishes itself.
        success.findViewById(R.id.login_tv).performClick();
        assertTrue(next(success) instanceof MainActivity);
        assertTrue(success.isFinishing());
        // Ends by logging in with the registered number through the shared helper, after the
        // reset.
        login("13800000009");
    }

    @Test
    public void emptyFieldsAndAWrongCodeStay() {
        Activity register = fromLogin(R.id.login_register_tv);
        // With nothing typed, the first check that fails is the phone number's format.
        register.findViewById(R.id.phone_next_tv).performClick();
        assertEquals("请输入正确的手机号码", toast());
        set(register, R.id.phone_new_et, "13800000008");
        register.findViewById(R.id.phone_next_tv).performClick();
        assertEquals("请输入验证码", toast());
        set(register, R.id.phone_code_et, "x");
        register.findViewById(R.id.phone_next_tv).performClick();
        assertEquals("请先获取验证码", toast());
        // A real code is sent so the server judges the entered code, and the requested-code check
        // passes. The field still holds x, because the returned code is discarded.
        sentCode(register);
        register.findViewById(R.id.phone_next_tv).performClick();
        assertEquals("请输入密码", toast());
        set(register, R.id.phone_psw_et, "111111");
        register.findViewById(R.id.phone_next_tv).performClick();
        // The wrong-code toast comes from the server's answer and is polled, and the screen must
        // not finish.
        waitFor(() -> "验证码错误".equals(toast()));
        assertFalse(register.isFinishing());
    }

    /**
     * Opens a fresh login screen, follows one of its links, and returns the screen that link
     * started.
     */
    private static Activity fromLogin(int link) {
        MAccountLoginActivity login = open(MAccountLoginActivity.class);
        login.findViewById(link).performClick();
        return next(login);
    }

    /**
     * Fills the phone, the sent code and the password, sends, and opens the success screen.
     */
    private static Activity submit(Activity screen, String phone, String psw) {
        set(screen, R.id.phone_new_et, phone);
        set(screen, R.id.phone_code_et, sentCode(screen));
        set(screen, R.id.phone_psw_et, psw);
        screen.findViewById(R.id.phone_next_tv).performClick();
        // The screen finishing is the sign the form was accepted; the success screen is then the
        // next started activity.
        waitFor(screen::isFinishing);
        return next(screen);
    }

    private static String sentCode(Activity screen) {
        VerificationCodeView codeView = (VerificationCodeView) screen.findViewById(R.id.code_vc);
        codeView.performClick();
        waitFor(() -> codeView.getCodeCid() != null);
        // Takes the last row of the whole captcha table, so it relies on this tap being the newest
        // send.
        List<ObjectNode> sent = Store.table("captcha");
        return sent.get(sent.size() - 1).path("code").asText();
    }

    private static void set(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
