/*
 * Walks the two-step change of a bound phone number. The account screen shows the number masked.
 * The old-number screen needs a code sent to the current phone. The new-number screen checks the
 * number format, refuses a code not yet requested, and on success finishes and updates the current
 * user's mobile. The sentCode helper taps the code view, waits until it holds a code id, and
 * returns the newest captcha row for that mobile.
 */
package maccount;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import maccount.ui.activity.phone.MAccountPhoneBindingNewActivity;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.view.down.VerificationCodeView;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhoneBindingTest extends AppTest {

    @Test
    public void phoneChangesInTwoSteps() {
        login("13800000003");
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(R.id.about_account_rl).performClick();
        Activity account = next(main);
        // The account row shows the first three and last three digits with five asterisks between
        // them, while the next screen shows the full number.
        assertEquals("138*****003", text(account, R.id.account_phone_tv));
        account.findViewById(R.id.account_phone_rl).performClick();
        Activity old = next(account);
        assertEquals("13800000003", text(old, R.id.phone_old_tv));
        old.findViewById(R.id.phone_next_tv).performClick();
        assertEquals("请输入验证码", toast());
        ((EditText) old.findViewById(R.id.phone_code_et)).setText(sentCode(old, "13800000003"));
        old.findViewById(R.id.phone_next_tv).performClick();
        // Polls for the next started activity because the old-number check answers asynchronously
        // before the new-number screen opens.
        waitFor(() -> shadowOf(old).peekNextStartedActivity() != null);

        Activity bind = next(old);
        assertTrue(bind instanceof MAccountPhoneBindingNewActivity);
        ((EditText) bind.findViewById(R.id.phone_new_et)).setText("1390000");
        // A seven-digit number is refused when the code view is tapped, with the number-format
        // toast and no code to wait for.
        bind.findViewById(R.id.code_vc).performClick();
        assertEquals("请输入正确的手机号码", toast());
        ((EditText) bind.findViewById(R.id.phone_new_et)).setText("13900000003");
        ((EditText) bind.findViewById(R.id.phone_code_et)).setText("000000");
        bind.findViewById(R.id.phone_next_tv).performClick();
        // The code field holds six digits, yet it is refused because no code was sent to the new
        // number yet.
        assertEquals("请先获取验证码", toast());
        ((EditText) bind.findViewById(R.id.phone_code_et)).setText(sentCode(bind, "13900000003"));
        bind.findViewById(R.id.phone_next_tv).performClick();
        // The new-number screen finishing marks the change as accepted; the toast and the stored
        // mobile are checked after it.
        waitFor(bind::isFinishing);
        assertEquals("修改成功", toast());
        assertEquals("13900000003", BaseApplication.instance.getCurrentUser().getPatMobile());
    }

    /**
     * Taps the code button and, once the code is sent, reads it from the stand-in.
     */
    private static String sentCode(Activity screen, String mobile) {
        VerificationCodeView codeView = (VerificationCodeView) screen.findViewById(R.id.code_vc);
        codeView.performClick();
        // A non-null code id is polled as the sign that the send has been answered, before the
        // Store is read.
        waitFor(() -> codeView.getCodeCid() != null);
        // Filtering by mobile keeps the codes for the two numbers apart, and the last matching row
        // is the newest send.
        java.util.List<ObjectNode> sent = Store.find("captcha", row -> mobile.equals(row.path("mobile").asText()));
        return sent.get(sent.size() - 1).path("code").asText();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
