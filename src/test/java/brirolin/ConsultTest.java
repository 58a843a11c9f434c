/*
 * Tests the consult query screen: filtering selected consults by department and opening one,
 * praising a consult, the login prompts when no token is set, and my consults split by tab when
 * reached from the mine tab. Lists load asynchronously, so every count and text is polled with
 * waitFor instead of read once.
 */
package brirolin;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.library.baseui.view.loading.LoadingStateView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import brirolin.ui.activity.details.BriroLinDetailsActivity;
import brirolin.ui.activity.details.BriroLinDetailsVideoActivity;
import dranodor.ui.activity.doc.MDocQueryActivity;
import maccount.ui.activity.account.MAccountLoginActivity;
import modulebase.net.config.NetConfig;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B6 the selected consults (问答) and B7 my consults (我的咨询), both tabs of MDocQueryActivity.
 */
public class ConsultTest extends BrirolinTest {

    @Test
    public void selectedConsultsFilterByDepartmentAndOpenOne() {
        Activity query = myConsults();
        // Switches to the tab whose list holds two consults before any filter is applied.
        query.findViewById(dranodor.R.id.tab_2_rl).performClick();
        ListView list = list(query.findViewById(R.id.lv));
        waitFor(() -> rows(list) == 2);
        // The department filter opens a popup window. The test waits for it, then picks the second
        // group and that group's first department, which should narrow the list to one row.
        query.findViewById(R.id.tab_condition_1_ll).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickRow((ListView) popup.findViewById(R.id.dept_lv), 1);
        clickRow((ListView) popup.findViewById(R.id.dept_item_lv), 0);
        assertEquals("呼吸内科", text(query.findViewById(R.id.tab_condition_1_tv)));
        waitFor(() -> rows(list) == 1);
        // Opening the remaining row starts details with the consult id as arg0, and its content
        // text loads afterwards.
        clickRow(list, 0);
        Activity details = next(query);
        assertTrue(details instanceof BriroLinDetailsActivity);
        assertEquals("c1", details.getIntent().getStringExtra("arg0"));
        waitFor(() -> text(details.findViewById(R.id.details_content_tv)).startsWith("发烧两天"));
    }

    @Test
    public void illnessNeedsADepartmentAndAPraiseReloads() {
        login();
        // Opened directly with "1", without going through the mine tab; the list shows two
        // consults.
        MDocQueryActivity query = open(MDocQueryActivity.class, "1");
        ListView list = list(query.findViewById(R.id.lv));
        waitFor(() -> rows(list) == 2);
        // The illness filter is refused with a toast until a department has been chosen.
        query.findViewById(R.id.tab_condition_2_ll).performClick();
        assertEquals("请选择科室", toast());
        // Praise is tapped on a freshly built row view. The Store count must then be 6, and a
        // rebuilt row must show the praised label with that count.
        list.getAdapter().getView(1, null, list).findViewById(R.id.consult_praise_tv).performClick();
        waitFor(() -> "点赞成功".equals(toast()));
        assertEquals(6, Store.get("consults", "id", "c2").path("consultInfo").path("praiseNum").asInt());
        waitFor(() -> text(list.getAdapter().getView(1, null, list).findViewById(R.id.consult_praise_tv)).equals("已赞 6"));
    }

    @Test
    public void selectedConsultsAskToLogIn() {
        // Clearing the token makes the page show its state view in place of the content.
        NetConfig.setToken(null);
        MDocQueryActivity query = open(MDocQueryActivity.class, "1");
        // the page's state view lies over its content
        View content = (View) query.findViewById(R.id.tab_condition_ll).getParent();
        // The state view is the second child of the content's parent. The test expects state 2 and
        // that tapping the view opens the login screen.
        LoadingStateView state = (LoadingStateView) ((ViewGroup) content.getParent()).getChildAt(1);
        assertEquals(2, state.getState());
        state.performClick();
        assertTrue(next(query) instanceof MAccountLoginActivity);
    }

    @Test
    public void myConsultsByTypeFromTheMineTab() {
        Activity query = myConsults();
        assertTrue(query instanceof MDocQueryActivity);
        ListView all = list(query.findViewById(R.id.lv));
        // At least three consults load on the first tab before the third tab is selected. That tab
        // should hold one unpaid consult, which opens as a video consult with id c4.
        waitFor(() -> rows(all) >= 3);
        ((android.support.design.widget.TabLayout) query.findViewById(R.id.consult_tab)).getTabAt(2).select();
        ListView unpaid = list(query.findViewById(R.id.lv));
        waitFor(() -> rows(unpaid) == 1);
        assertEquals("待支付", text(unpaid.getAdapter().getView(0, null, unpaid).findViewById(R.id.consult_status_tv)));
        clickRow(unpaid, 0);
        Activity details = next(query);
        assertTrue(details instanceof BriroLinDetailsVideoActivity);
        assertEquals("c4", details.getIntent().getStringExtra("arg0"));
    }

    @Test
    public void myConsultsFailWithoutLogin() {
        NetConfig.setToken(null);
        // Opened with "2" and no token, the screen is expected to toast a login request.
        MDocQueryActivity query = open(MDocQueryActivity.class, "2");
        waitFor(() -> "请先登录".equals(toast()));
    }
}
