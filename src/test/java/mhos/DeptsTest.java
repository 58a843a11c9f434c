/*
 * Drives the department screens through the click, list and text helpers shared from
 * RegisterFlowTest. Consult needs a token, and a guide code lists the departments that open their
 * doctors. The search screen refuses empty text, lists and remembers a query, and opens an
 * introduction that leads back to the guide. An introduction built from a bare DeptsMinorRes
 * refuses consulting.
 */
package mhos;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import mhos.net.res.registered.DeptsMinorRes;
import mhos.ui.activity.dept.DeptIntroducedActivity;
import mhos.ui.activity.dept.DeptSearchActivity;
import mhos.ui.activity.registered.HospitalDeptsConsultActivity;
import mhos.ui.activity.registered.HospitalDocsActivity;
import mhos.ui.activity.registered.HospitalGuideDeptsActivity;
import modulebase.net.config.NetConfig;
import modulebase.nav.ArrayUtil;
import modulebase.ui.activity.BaseApplication;

import static mhos.RegisterFlowTest.click;
import static mhos.RegisterFlowTest.list;
import static mhos.RegisterFlowTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The department screens: consult, under one code, search and introduction.
 */
public class DeptsTest extends AppTest {

    @Test
    public void consultDepartmentNeedsLogin() {
        // Clearing the token makes the user count as logged out, so tapping the first consult row
        // ends in a login toast.
        NetConfig.setToken(null);
        HospitalDeptsConsultActivity consult = open(HospitalDeptsConsultActivity.class, "PIC&20");
        // The list is looked up from the decor view, so the helper searches the whole window for
        // the items list.
        click(list(consult.getWindow().getDecorView(), R.id.items_lv), 0);
        assertEquals("请登录", toast());
    }

    @Test
    public void departmentsUnderOneCodeOpenTheirDoctors() {
        HospitalGuideDeptsActivity guide = open(HospitalGuideDeptsActivity.class, "NK01");
        ListView lv = list(guide.getWindow().getDecorView(), R.id.lv);
        // The guide code matches exactly one department, and its row opens the doctor list.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("心内科", text(lv, 0));
        click(lv, 0);
        assertTrue(next(guide) instanceof HospitalDocsActivity);
    }

    @Test
    public void searchNeedsTextThenFindsAndRemembers() {
        // Saving null empties the history, so the later check sees only the query this test makes.
        ArrayUtil.save(null, ArrayUtil.DEPT_SEARCH_HISTORY);
        login();
        MainActivity main = open(MainActivity.class);
        // The search is reached through the home functions and the first hospital's departments,
        // after logging in.
        main.findViewById(hospital.patient.R.id.home_funs_tv).performClick();
        Activity funs = next(main);
        funs.findViewById(dranodor.R.id.mdoc_home_fun23_tv).performClick();
        Activity hospitals = next(funs);
        click(list(hospitals.getWindow().getDecorView(), R.id.lv), 0);
        Activity depts = next(hospitals);
        depts.findViewById(R.id.search_fl).performClick();
        DeptSearchActivity search = (DeptSearchActivity) next(depts);
        // The editor action is called directly with IME_ACTION_SEARCH and a null view and event,
        // in place of the keyboard's search key.
        search.onEditorAction(null, EditorInfo.IME_ACTION_SEARCH, null);
        assertEquals("请输入您想要搜索的内容", toast());
        ((android.widget.EditText) search.findViewById(R.id.compile_et)).setText("内科");
        search.onEditorAction(null, EditorInfo.IME_ACTION_SEARCH, null);
        ListView lv = list(search.getWindow().getDecorView(), R.id.lv);
        assertEquals(2, lv.getAdapter().getCount());
        // Only the first query is stored at this point, and the list's string form gives it in
        // brackets.
        assertEquals("[内科]", String.valueOf(ArrayUtil.load(ArrayUtil.DEPT_SEARCH_HISTORY)));
        ((android.widget.EditText) search.findViewById(R.id.compile_et)).setText("骨科");
        search.onEditorAction(null, EditorInfo.IME_ACTION_SEARCH, null);
        // The second search is polled because its answer replaces the two rows with one.
        waitFor(() -> lv.getAdapter().getCount() == 1 && "骨科".equals(text(lv, 0)));
        click(lv, 0);
        DeptIntroducedActivity intro = (DeptIntroducedActivity) next(search);
        intro.findViewById(R.id.registered_tv).performClick();
        // The introduction's register button leads to the guide departments screen.
        assertTrue(next(intro) instanceof HospitalGuideDeptsActivity);
    }

    @Test
    public void consultNeedsDoctors() {
        // Built with only a name and HTML content, so this department has no doctors and
        // consulting is refused with a toast.
        DeptsMinorRes dept = new DeptsMinorRes();
        dept.deptName = "骨科";
        dept.deptContent = "<p>骨科</p>";
        Intent intent = new Intent(BaseApplication.appContext, DeptIntroducedActivity.class);
        com.library.baseui.activity.BaseCompatActivity.putObjectExtra(intent, "bean", dept);
        DeptIntroducedActivity intro = Robolectric.buildActivity(DeptIntroducedActivity.class, intent).setup().get();
        intro.findViewById(R.id.consulting_tv).performClick();
        assertEquals("该科室暂无医生开通咨询", toast());
    }
}
