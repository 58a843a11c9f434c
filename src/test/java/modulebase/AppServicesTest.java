package modulebase;

import android.app.Dialog;
import android.content.Intent;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import hospital.patient.AppTest;
import modulebase.db.area.entity.AreaRecord;
import modulebase.db.dao.AreaDb;
import modulebase.nav.WxShareManager;
import modulebase.net.app.AppUpdateRequest;
import modulebase.net.app.AreaSyncManager;
import modulebase.net.config.NetConfig;
import modulebase.ui.ScreensTest;
import modulebase.ui.view.popup.AddressPopup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check (M6), WeChat share (M7) and the area sync with the address picker (M8).
 */
public class AppServicesTest extends AppTest {

    private int result;

    @Test
    public void updateCheckOffersTheNewVersion() {
        ScreensTest.MBaseActivityHost host = open(ScreensTest.MBaseActivityHost.class);
        AppUpdateRequest.getInstance().setActivity(host).setCheckMode(2).request();
        waitFor(() -> text(R.id.hint_title_tv).startsWith("发现新版本"));
        assertEquals("发现新版本 V1.1", text(R.id.hint_title_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_btn2_tv).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(host).getNextStartedActivity().getAction());
    }

    @Test
    public void updateCheckFailureIsShown() {
        NetConfig.setServerUrl("http://127.0.0.1:9/");
        AppUpdateRequest.getInstance().setActivity(open(ScreensTest.MBaseActivityHost.class)).setCheckMode(1).request();
        waitFor(() -> "获取版本信息失败".equals(toast()));
    }

    private static String text(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || dialog.findViewById(id) == null ? "" : ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void shareFallsBackToTheIconAndReachesWeChat() {
        ScreensTest.MBaseActivityHost host = open(ScreensTest.MBaseActivityHost.class);
        WxShareManager.getInstance().shareToSession(host, "医院新闻", "摘要", "http://127.0.0.1:18090/news/1",
                "http://127.0.0.1:9/none.png", R.mipmap.ic_launcher);
        waitFor(() -> "未安装微信，无法分享".equals(toast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void areaSyncFillsTheTableThatTheAddressPickerReads() {
        new AreaSyncManager((what, obj, msg, other) -> result = what).checkAreaUpdate();
        waitFor(() -> result != 0);
        assertEquals(777, result);
        assertEquals(12, AreaDb.getAreaCount());
        result = 0;
        new AreaSyncManager((what, obj, msg, other) -> result = what).checkAreaUpdate();
        assertEquals(777, result);

        ScreensTest.MBaseActivityHost host = open(ScreensTest.MBaseActivityHost.class);
        AreaRecord[] picked = new AreaRecord[1];
        AddressPopup popup = new AddressPopup(host);
        popup.setListener(record -> picked[0] = record);
        popup.showLocation(Gravity.BOTTOM);
        ListView list = (ListView) popup.findView(R.id.address_lv);
        for (String name : new String[]{"浙江省", "杭州市", "西湖区"}) {
            for (int i = 0; i < list.getCount(); i++) {
                if (name.equals(list.getItemAtPosition(i))) {
                    list.performItemClick(null, i, i);
                    break;
                }
            }
        }
        assertEquals("330106", picked[0].districtCode);
        assertEquals("杭州市", picked[0].city);
        assertEquals("浙江省", AreaDb.queryByNames("杭州市", "西湖区").province);
    }

    @Test
    public void areaSyncFailureIsReported() {
        NetConfig.setServerUrl("http://127.0.0.1:9/");
        new AreaSyncManager((what, obj, msg, other) -> result = what).checkAreaUpdate();
        waitFor(() -> result != 0);
        assertEquals(778, result);
        assertTrue(AreaDb.getAreaCount() == 0);
    }
}
