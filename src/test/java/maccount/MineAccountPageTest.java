/*
 * Checks the mine tab of the main screen against the login state. Without a login the tab opens
 * the login screen. After logging in there and cycling the activity through pause and resume, the
 * tab shows the user's name and age line, opens pay records, and a version check shows an update
 * dialog. Other tests tap the hotline and logout rows, confirm through the latest hint dialog's
 * second button, and check the dial intent or the return to tab one.
 */
package maccount;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import maccount.ui.activity.account.MAccountLoginActivity;
import mmine.ui.activity.pay.MMinePayRecordActivity;
import modulebase.ui.activity.BaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineAccountPageTest extends AppTest {

    @Test
    public void mineTabLogsInFirstThenShowsTheUserAndOpensItsRows() {
        // The screen is built through a controller rather than open(), so the test can drive
        // pause, resume and destroy itself.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(hospital.patient.R.id.main_tab_mine_tv).performClick();
        // The login helper is given the login screen the tab just started, so it fills that screen
        // instead of opening a new one.
        login(next(main), "13800000001");
        // Runs after the login finishes and before the second tab tap, so the tab is shown again
        // by a resumed screen with a logged-in user.
        controller.pause().resume();
        main.findViewById(hospital.patient.R.id.main_tab_mine_tv).performClick();
        assertEquals("张明", ((TextView) main.findViewById(R.id.user_name_tv)).getText().toString());
        assertEquals("男  36岁", ((TextView) main.findViewById(R.id.user_info_tv)).getText().toString());
        main.findViewById(R.id.pay_record_rl).performClick();
        assertTrue(next(main) instanceof MMinePayRecordActivity);
        main.findViewById(R.id.check_version_rl).performClick();
        // Both the title view and its text are polled, because the dialog exists only once the
        // version answer arrives, and a null view would throw on getText.
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.hint_title_tv) != null
                && "发现新版本 V1.1".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.hint_title_tv)).getText().toString()));
        // Tears the controller down so the activity does not outlive this test.
        controller.pause().stop().destroy();
    }

    @Test
    public void hotlineAsksAndDials() {
        login();
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(R.id.call_helper_rl).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.hint_msg_tv) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0571-87000000", ((TextView) dialog.findViewById(modulebase.R.id.hint_msg_tv)).getText().toString());
        // The second button of the hint dialog is the confirm action, so the next started intent
        // is the dial request.
        dialog.findViewById(modulebase.R.id.hint_btn2_tv).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0571-87000000", dial.getDataString());
    }

    @Test
    public void logOutEndsTheLoginAndTheMineTabAsksForIt() {
        login();
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(R.id.out_login_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录", ((TextView) dialog.findViewById(modulebase.R.id.hint_msg_tv)).getText().toString());
        dialog.findViewById(modulebase.R.id.hint_btn2_tv).performClick();
        // Logout completes asynchronously, so the login flag is polled before the started intent
        // is read.
        waitFor(() -> !BaseApplication.instance.isLogin());
        Intent home = shadowOf(main).getNextStartedActivity();
        assertEquals("1", home.getStringExtra("arg0"));
        main.findViewById(hospital.patient.R.id.main_tab_mine_tv).performClick();
        assertTrue(next(main) instanceof MAccountLoginActivity);
        // The main screen is not finished by this tab tap; the login screen is started on top of
        // it.
        assertFalse(main.isFinishing());
    }
}
