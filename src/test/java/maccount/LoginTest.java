/*
 * Exercises the account login screen through its fields, its login button and the toast each check
 * leaves. Password login goes through the shared login helper and is judged by the user that
 * BaseApplication then holds. Code login must request a code before the entered one is accepted.
 * Empty fields and a rejected password keep the screen open. The code test takes its code from the
 * newest row of the Store's captcha table once the send toast appears.
 */
package maccount;

import android.widget.EditText;

import org.junit.Test;

import java.util.List;

import com.fasterxml.jackson.databind.node.ObjectNode;

import hospital.patient.AppTest;
import maccount.ui.activity.account.MAccountLoginActivity;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.activity.BaseApplication;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTest {

    @Test
    public void passwordLoginStoresTheUserAndItsRecord() {
        login();
        // The current user and its nested patRecord are read after login returns, so login must
        // have stored both before it comes back.
        UserPat user = BaseApplication.instance.getCurrentUser();
        assertEquals("张明", user.patName);
        assertEquals("330106198901011230", user.getPatIdcard());
        assertEquals("13800000001", user.getPatMobile());
        assertEquals("p1001", user.patRecord.id);
    }

    @Test
    public void codeLoginWithTheSentCode() {
        MAccountLoginActivity screen = open(MAccountLoginActivity.class);
        text(screen, R.id.login_phone_et, "13800000002");
        // Switches the screen from password to code login, so the next two taps check the code
        // field and not the password.
        screen.findViewById(R.id.login_type_tv).performClick();
        screen.findViewById(R.id.login_tv).performClick();
        assertEquals("请输入验证码", toast());
        text(screen, R.id.login_code_et, "000000");
        screen.findViewById(R.id.login_tv).performClick();
        // A typed code is still refused until one has been requested, so a guessed code never
        // reaches the server.
        assertEquals("请先获取验证码", toast());
        screen.findViewById(R.id.login_code_tv).performClick();
        // The send toast is polled because the code request answers asynchronously, and the
        // captcha row is read only after it appears.
        waitFor(() -> "验证码已发送".equals(toast()));
        List<ObjectNode> sent = Store.table("captcha");
        // Takes the last row of the table, so a code sent earlier in the same run cannot be picked
        // up.
        text(screen, R.id.login_code_et, sent.get(sent.size() - 1).path("code").asText());
        screen.findViewById(R.id.login_tv).performClick();
        // The screen finishing is taken as the sign that the login went through, and the current
        // user is read only after that.
        waitFor(screen::isFinishing);
        assertEquals("李芳", BaseApplication.instance.getCurrentUser().patName);
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() {
        MAccountLoginActivity screen = open(MAccountLoginActivity.class);
        screen.findViewById(R.id.login_tv).performClick();
        // With every field empty, the phone number is checked first; the password check comes only
        // once a phone is typed.
        assertEquals("\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801", toast());
        text(screen, R.id.login_phone_et, "13800000001");
        screen.findViewById(R.id.login_tv).performClick();
        assertEquals("请输入密码", toast());
        text(screen, R.id.login_psw_et, "bad");
        screen.findViewById(R.id.login_tv).performClick();
        // The refusal toast is polled since it comes from the server's answer, and the screen must
        // still be open afterwards.
        waitFor(() -> "手机号或密码错误".equals(toast()));
        assertFalse(screen.isFinishing());
    }

    private static void text(MAccountLoginActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
