/*
 * Puts PayScreen, a small MBasePayActivity subclass, through its web view's URL handling, payment
 * option clicks and PayEvent messages posted on the default EventBus, recording success in its
 * paid flag. The photo test opens the profile's avatar row from the mine tab and uses the
 * take-photo popup twice: once before the camera and storage permissions are granted and once
 * after.
 */
package modulebase.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import modulebase.R;
import modulebase.ui.activity.MBasePayActivity;
import modulebase.ui.event.PayEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of the pay base (M2) and of taking a photo (M4).
 */
public class PayPhotoTest extends AppTest {

    @Test
    public void cashierSuccessPageAsksTheServerWhichSaysUnpaid() {
        PayScreen screen = open(PayScreen.class);
        WebView web = (WebView) screen.findViewById(R.id.webFly);
        // Returning true shows the client handles the success URL itself; the server then reports
        // the order unpaid, so paid stays false.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://pay/tradeunifiedpayment/pay/paysuccess"));
        waitFor(() -> "支付错误".equals(toast()));
        assertFalse(screen.paid);
    }

    @Test
    public void payRules() {
        PayScreen screen = open(PayScreen.class);
        WebView web = (WebView) screen.findViewById(R.id.webFly);
        // An app-scheme URL goes to the system as an ACTION_VIEW Intent instead of loading in the
        // web view.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startApp?appId=1"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.pay_wx_rl).performClick();
        // After pay_wx_rl is selected, pay_tv leads to optionPay, which passes payWx a cut-off
        // JSON string, so reading the pay data fails with a toast.
        screen.findViewById(R.id.pay_tv).performClick();
        assertEquals("获取支付数据失败", toast());
        PayEvent event = new PayEvent();
        event.code = -2;
        // Targeting MBasePayActivity lets the screen on the bus take the event; code -2 is
        // reported as cancelled and code 0 calls paySucceed.
        event.setTargets(MBasePayActivity.class);
        EventBus.getDefault().post(event);
        assertEquals("支付取消", toast());
        event.code = 0;
        EventBus.getDefault().post(event);
        assertTrue(screen.paid);
        screen.findViewById(R.id.pay_yb_rl).performClick();
        assertEquals("该功能暂未开通，敬请期待", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.hint_msg_tv)).getText().toString());
    }

    @Test
    public void takingAPhotoNeedsThePermissions() {
        login();
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(maccount.R.id.user_rl).performClick();
        Activity profile = next(main);
        take(profile);
        // Simulates the camera permission being denied for request code 903 by passing a result of
        // -1.
        profile.onRequestPermissionsResult(903, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("您需要手动去授权，无此权限，无法进行下一步操作", toast());
        shadowOf(profile).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        take(profile);
        // With the permissions granted, the same clicks start the image picker screen.
        assertEquals("com.app.picker.ImageSelectActivity", shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }

    private static void take(Activity profile) {
        profile.findViewById(mmine.R.id.chage_head_rl).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_take_tv).performClick();
    }

    /**
     * A pay screen as the order screens make it, whose WeChat pay gets broken JSON.
     */
    public static class PayScreen extends MBasePayActivity {
        /**
         * Set only in paySucceed.
         */
        boolean paid;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Points the web view at the local cashier page for order T1001.
            setLoadingUrl("http://127.0.0.1:18090/cashier?orderNo=T1001");
        }

        @Override
        protected void optionPay(boolean alipay) {
            // Passes the same cut-off JSON fragment for either option, so the pay path fails when
            // the data is read.
            payWx("{\"timestamp\"");
        }

        @Override
        protected void paySucceed() {
            paid = true;
        }
    }
}
