package modulebase.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.app.picker.bean.ImageItem;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import hospital.patient.AppTest;
import modulebase.R;
import modulebase.net.upload.FileUploader;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.activity.MBasePayActivity;
import modulebase.ui.activity.MBasePhotoMoreActivity;
import modulebase.ui.event.PayEvent;
import modulebase.ui.view.images.ImagesLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paying through the pay base (M2) and adding photos that are uploaded (M4).
 */
public class PayPhotoTest extends AppTest {

    @Test
    public void alipayStaysUnpaidAndSaysWhy() {
        PayScreen screen = open(PayScreen.class);
        screen.findViewById(R.id.pay_zfb_rl).performClick();
        screen.findViewById(R.id.pay_tv).performClick();
        waitFor(() -> toast() != null);
        assertEquals("未安装支付宝，无法支付", toast());
        assertFalse(screen.paid);
    }

    @Test
    public void cashierSuccessPageAsksTheServerWhichSaysUnpaid() {
        PayScreen screen = open(PayScreen.class);
        WebView web = (WebView) screen.findViewById(R.id.webFly);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://pay/tradeunifiedpayment/pay/paysuccess"));
        waitFor(() -> "支付错误".equals(toast()));
        assertFalse(screen.paid);
    }

    @Test
    public void payRules() {
        PayScreen screen = open(PayScreen.class);
        WebView web = (WebView) screen.findViewById(R.id.webFly);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "alipays://platformapi/startApp?appId=1"));
        assertEquals(Intent.ACTION_VIEW, shadowOf(screen).getNextStartedActivity().getAction());
        screen.findViewById(R.id.pay_wx_rl).performClick();
        screen.findViewById(R.id.pay_tv).performClick();
        assertEquals("获取支付数据失败", toast());
        PayEvent event = new PayEvent();
        event.code = -2;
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
    public void pickedPhotosAreUploaded() throws Exception {
        PhotoScreen screen = open(PhotoScreen.class);
        File file = new File(BaseApplication.appContext.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(screen).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.images_view)).getChildAt(0)).getChildAt(0).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("result", items));
        waitFor(() -> screen.loading() == 0 && screen.ids().size() == 1);
        assertEquals("PAT", screen.module);
    }

    @Test
    public void takingAPhotoNeedsThePermissions() {
        PhotoScreen screen = open(PhotoScreen.class);
        screen.getImageManager();
        take(screen);
        screen.onRequestPermissionsResult(903, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("您需要手动去授权，无此权限，无法进行下一步操作", toast());
        shadowOf(screen).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        take(screen);
        assertEquals("com.app.picker.ImageSelectActivity", shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private static void take(PhotoScreen screen) {
        screen.onPhotoOption();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.photo_take_tv).performClick();
    }

    /**
     * A pay screen as the order screens make it: Alipay with the order's data, WeChat with the
     * server's JSON.
     */
    public static class PayScreen extends MBasePayActivity {
        boolean paid;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setLoadingUrl("http://127.0.0.1:18090/cashier?orderNo=T1001");
        }

        @Override
        protected void optionPay(boolean alipay) {
            if (alipay) {
                payAlipay("order=T1001");
            } else {
                payWx("{\"timestamp\"");
            }
        }

        @Override
        protected void paySucceed() {
            paid = true;
        }
    }

    /**
     * A form with an image grid whose images are patient images.
     */
    public static class PhotoScreen extends MBasePhotoMoreActivity {
        String module;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ImagesLayout grid = new ImagesLayout(this, null);
            grid.setId(R.id.images_view);
            setContentView(grid);
            initPhotoView();
        }

        @Override
        protected void onImageUpRest(FileUploader uploader) {
            uploader.setPatImageType();
            module = "PAT";
        }

        List<String> ids() {
            return getIds();
        }

        int loading() {
            return getLoadingCount();
        }
    }
}
