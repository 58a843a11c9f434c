package modulebase.ui;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatBarActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import hospital.patient.AppTest;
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The barcode screen (M1), the web screen (M3) and the ID-card gate (M5).
 */
public class ScreensTest extends AppTest {

    @Test
    public void barcodeShowsTheCodeAndATapCloses() {
        MBaseCodeActivity screen = open(MBaseCodeActivity.class, "20261217001");
        ImageView code = (ImageView) screen.findViewById(R.id.code_iv);
        assertTrue(((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() > 50);
        assertNotNull(((ImageView) screen.findViewById(R.id.code_context_tv)).getDrawable());
        code.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void webScreenShowsTitleHeaderAndText() {
        WebBean bean = new WebBean();
        bean.type = 2;
        bean.title = "使用条款";
        bean.titleText = "条款";
        bean.htmlData = "<p>内容</p>";
        MBaseWebFlyActivity screen = openWeb(bean);
        assertEquals("使用条款", ((TextView) screen.findViewById(BaseCompatBarActivity.BAR_TITLE_ID)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.web_title_ll).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.web_msg_tv).getVisibility());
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
        ActivityNavigator.openWithData(MBaseWebFlyActivity.class, bean);
        return (MBaseWebFlyActivity) next(host);
    }

    @Test
    public void gateAsksForTheIdCardAndCancelCloses() {
        loginWithCard(null);
        GateScreen screen = open(GateScreen.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("请先完善您的身份证号", ((TextView) dialog.findViewById(R.id.hint_msg_tv)).getText().toString());
        dialog.findViewById(R.id.hint_btn1_tv).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void gateLetsThroughOnceTheCardIsFilledIn() {
        loginWithCard(null);
        ActivityController<GateScreen> controller = Robolectric.buildActivity(GateScreen.class).setup();
        GateScreen screen = controller.get();
        assertFalse(screen.passed);
        loginWithCard("330106198901011230");
        controller.pause().resume();
        screen.check();
        assertTrue(screen.passed);
        assertNull(screen.findViewById(R.id.hint_msg_tv));
    }

    private static void loginWithCard(String idCard) {
        if (!BaseApplication.instance.isLogin()) {
            login();
        }
        UserPat user = BaseApplication.instance.getCurrentUser();
        user.patIdcard = idCard;
        BaseApplication.instance.setUser(user);
    }

    /**
     * A screen behind the gate, as the registration and prescription screens use it.
     */
    public static class GateScreen extends MBaseNormalBar {
        boolean passed;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(new View(this));
            check();
        }

        void check() {
            onCheckIdentityCard();
        }

        @Override
        protected void onIdentityCardSucceed() {
            passed = true;
        }
    }

    /**
     * The screen a web page is opened from.
     */
    public static class MBaseActivityHost extends MBaseNormalBar {
    }
}
