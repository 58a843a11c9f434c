package modulebase;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatBarActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import modulebase.db.dao.AreaDb;
import modulebase.net.app.AppUpdateRequest;
import modulebase.net.app.AreaSyncManager;
import modulebase.net.config.NetConfig;
import modulebase.ui.ScreensTest;
import modulebase.ui.activity.BaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The update check (M6), WeChat share (M7) and the area sync with the address picker (M8).
 */
public class AppServicesTest extends AppTest {

    /**
     * Zero means no callback has arrived yet. It is reset to zero before a second sync so the
     * assertion reads only the new call.
     */
    private int result;

    @Test
    public void updateCheckOffersTheNewVersion() {
        ScreensTest.MBaseActivityHost host = open(ScreensTest.MBaseActivityHost.class);
        // The title is polled through text, which returns an empty string until a dialog with that
        // view exists, so startsWith never receives null.
        AppUpdateRequest.getInstance().setActivity(host).setCheckMode(2).request();
        waitFor(() -> text(R.id.hint_title_tv).startsWith("发现新版本"));
        assertEquals("发现新版本 V1.1", text(R.id.hint_title_tv));
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_btn2_tv).performClick();
        // The dialog's second button starts an ACTION_VIEW Intent from the host to open the
        // download.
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
        // Returns an empty string when no dialog has been shown yet or the latest dialog lacks the
        // view, so callers polling for a title never hit null.
        return dialog == null || dialog.findViewById(id) == null ? "" : ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void aHeadlineSharedToAChatTellsThatWeChatIsMissing() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(hospital.patient.R.id.home_news_tv).performClick();
        Activity news = next(main);
        RecyclerView rc = (RecyclerView) news.findViewById(dranodor.R.id.rc);
        waitFor(() -> rc.getAdapter() != null && rc.getAdapter().getItemCount() > 0);
        // Exact 1080 by 1920 measure specs make the RecyclerView lay out its children, so
        // getChildAt(1) exists; that second child opens a headline's details.
        rc.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rc.layout(0, 0, 1080, 1920);
        rc.getChildAt(1).performClick();
        waitFor(() -> shadowOf(news).peekNextStartedActivity() != null);
        Activity details = next(news);
        details.findViewById(BaseCompatBarActivity.BAR_RIGHT_ID).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share_session_tv).performClick();
        waitFor(() -> "未安装微信，无法分享".equals(toast()));
        // After the failure toast, the latest dialog must not still be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theProfilesAreaRowSyncsTheAreasAndSavesThePick() {
        login("13800000004");
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(maccount.R.id.user_rl).performClick();
        Activity profile = next(main);
        profile.findViewById(mmine.R.id.location_area_tv).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        // By the time the picker popup appears, the sync has stored 12 areas in the database.
        assertEquals(12, AreaDb.getAreaCount());
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.address_lv);
        // The same ListView is searched for each name in turn, so each click must refill it with
        // the next level's entries. A name that is not found is skipped without error, and the
        // text assertion below then fails.
        for (String name : new String[]{"浙江省", "宁波市", "鄞州区"}) {
            for (int i = 0; i < list.getCount(); i++) {
                if (name.equals(list.getItemAtPosition(i))) {
                    list.performItemClick(null, i, i);
                    break;
                }
            }
        }
        assertEquals("浙江省-宁波市-鄞州区", ((TextView) profile.findViewById(mmine.R.id.location_area_tv)).getText().toString());
        // The area code reaches the user asynchronously, after the picker text has updated.
        waitFor(() -> "330212".equals(BaseApplication.instance.getCurrentUser().areaCode));
    }

    @Test
    public void areaSyncAsksTheServerOnceADay() {
        new AreaSyncManager((what, obj, msg, other) -> result = what).checkAreaUpdate();
        waitFor(() -> result != 0);
        // 777 is the code the listener receives after a successful sync.
        assertEquals(777, result);
        result = 0;
        NetConfig.setServerUrl("http://127.0.0.1:9/");
        new AreaSyncManager((what, obj, msg, other) -> result = what).checkAreaUpdate();
        // Asserted without waiting and with the server unreachable: the second check on the same
        // day answers at once from the earlier sync.
        assertEquals(777, result);
    }

    @Test
    public void areaSyncFailureIsReported() {
        NetConfig.setServerUrl("http://127.0.0.1:9/");
        new AreaSyncManager((what, obj, msg, other) -> result = what).checkAreaUpdate();
        waitFor(() -> result != 0);
        // 778 is the failure code, and a failed sync leaves no areas stored.
        assertEquals(778, result);
        assertTrue(AreaDb.getAreaCount() == 0);
    }
}
