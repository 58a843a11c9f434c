/*
 * Opens screens from the mine tab or from MBaseActivityHost, a bare MBaseNormalBar subclass, and
 * checks what they show. The web tests build a WebBean, open MBaseWebFlyActivity through
 * ActivityNavigator and read back what the shadow WebView loaded. The gate tests clear the current
 * user's ID number, open prescriptions and find the showing hint dialog with gate, then either
 * fill in the number and resume the screen, or cancel.
 */
package modulebase.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.library.baseui.activity.BaseCompatBarActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import maccount.ui.activity.account.MAccountCardEditActivity;
import modulebase.R;
import modulebase.nav.ActivityNavigator;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.activity.MBaseCodeActivity;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.WebBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The barcode screen (M1), the web screen (M3) and the ID-card gate (M5).
 */
public class ScreensTest extends AppTest {

    @Test
    public void aRegistrationsBarcodeOpensLargeAndATapCloses() {
        login();
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(maccount.R.id.my_registration_tv).performClick();
        Activity orders = next(main);
        // The registration list is the first child inside the lv container, not the container
        // itself.
        ListView lv = (ListView) ((ViewGroup) orders.findViewById(mhos.R.id.lv)).getChildAt(0);
        // At least two rows are awaited because row 1 is clicked, with a row view built from the
        // adapter and 1 passed as both position and id.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        Activity details = next(orders);
        // Waits for the details screen to set its code image before the image is clicked.
        waitFor(() -> ((ImageView) details.findViewById(mhos.R.id.order_vode_iv)).getDrawable() != null);
        details.findViewById(mhos.R.id.order_vode_iv).performClick();
        MBaseCodeActivity screen = (MBaseCodeActivity) next(details);
        ImageView code = (ImageView) screen.findViewById(R.id.code_iv);
        // A bitmap wider than 50 pixels shows the code was drawn at the large size this screen is
        // for.
        assertTrue(((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 50);
        assertNotNull(((ImageView) screen.findViewById(R.id.code_context_tv)).getDrawable());
        code.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webScreenShowsTitleHeaderAndText() {
        WebBean bean = new WebBean();
        // Type 2 shows htmlData under a header row with title in the bar; type 1 in the next test
        // loads url and hides the header.
        bean.type = 2;
        bean.title = "使用条款";
        bean.titleText = "条款";
        bean.htmlData = "<p>内容</p>";
        MBaseWebFlyActivity screen = openWeb(bean);
        assertEquals("使用条款", ((TextView) screen.findViewById(BaseCompatBarActivity.BAR_TITLE_ID)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.web_title_ll).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.web_msg_tv).getVisibility());
        // The HTML goes through loadDataWithBaseURL, so the check reads that call's data, not a
        // loaded URL.
        assertTrue(shadowOf((android.webkit.WebView) screen.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data.contains("<p>内容</p>"));
    }

    @Test
    public void webScreenLoadsAPageWithoutHeader() {
        WebBean bean = new WebBean();
        bean.type = 1;
        bean.url = "http://127.0.0.1:18090/help";
        MBaseWebFlyActivity screen = openWeb(bean);
        assertEquals(bean.url, shadowOf((android.webkit.WebView) screen.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(View.GONE, screen.findViewById(R.id.web_title_ll).getVisibility());
    }

    private MBaseWebFlyActivity openWeb(WebBean bean) {
        MBaseActivityHost host = open(MBaseActivityHost.class);
        // The navigator starts the screen from the current activity, so next reads what the host
        // that was just opened started.
        ActivityNavigator.openWithData(MBaseWebFlyActivity.class, bean);
        return (MBaseWebFlyActivity) next(host);
    }

    /**
     * A user whose ID number is not filled in opens my prescriptions from the mine tab.
     */
    private static Activity prescriptionsWithoutIdCard() {
        login();
        // Clearing the ID number and saving the user through setUser makes the prescriptions
        // screen show the ID card hint.
        setIdCard(null);
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(maccount.R.id.my_recipe_tv).performClick();
        return next(main);
    }

    private static void setIdCard(String idCard) {
        UserPat user = BaseApplication.instance.getCurrentUser();
        user.patIdcard = idCard;
        BaseApplication.instance.setUser(user);
    }

    private static Dialog gate() {
        // Searches every dialog shown so far, since others may appear after the hint. Only a
        // dialog still showing with the expected message counts.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView msg = (TextView) dialog.findViewById(R.id.hint_msg_tv);
            if (dialog.isShowing() && msg != null && "请先完善您的身份证号".equals(msg.getText().toString())) {
                return dialog;
            }
        }
        throw new AssertionError("no ID card hint");
    }

    @Test
    public void gateSendsToTheIdCardAndLetsThroughOnceItIsFilledIn() {
        Activity screen = prescriptionsWithoutIdCard();
        Dialog dialog = gate();
        dialog.findViewById(R.id.hint_btn2_tv).performClick();
        assertTrue(next(screen) instanceof MAccountCardEditActivity);
        setIdCard("330106198901011230");
        // Resuming the screen by hand after the number is set makes it close the hint and stay
        // open.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(screen);
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void gateCancelClosesTheScreen() {
        Activity screen = prescriptionsWithoutIdCard();
        // The first button cancels, and the screen finishes.
        gate().findViewById(R.id.hint_btn1_tv).performClick();
        assertTrue(screen.isFinishing());
    }

    /**
     * The screen a web page is opened from.
     */
    public static class MBaseActivityHost extends MBaseNormalBar {
    }
}
