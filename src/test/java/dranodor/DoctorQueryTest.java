/*
 * Checks the doctor list screen and the doctor search screen. The list is opened with extras that
 * pick the continuation listing or all doctors. It is narrowed by a hot department, by the
 * department popup and by the sort popup, and a row opens that doctor's card. Search refuses an
 * empty word, shows results or an empty notice, and keeps its words in a history list.
 */
package dranodor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.doc.MDocQueryActivity;
import dranodor.ui.activity.doc.MDocSearchActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DoctorQueryTest extends DranodorTest {

    @Test
    public void continuationListsOnlyItsDoctorsAndHotDeptFilters() {
        // A second extra of "2" selects the continuation listing, whose tab label and price text
        // differ from the full list and which holds one doctor.
        MDocQueryActivity screen = open(MDocQueryActivity.class, "", "2");
        RecyclerView docs = rows(screen.findViewById(android.R.id.content), R.id.doc_list_rv);
        assertEquals(1, docs.getAdapter().getItemCount());
        assertTrue(shows(docs.getChildAt(0), "周医生"));
        assertEquals("复诊续方", text(screen, R.id.tab_condition_2_tv));
        waitFor(() -> text(screen, R.id.consul_dept_price_tv).equals("拍照续方（不改方）"));

        // Opened with no extras, the screen lists all doctors. Picking hot department 1 narrows
        // the list to one doctor.
        MDocQueryActivity all = open(MDocQueryActivity.class);
        RecyclerView hot = rows(all.findViewById(android.R.id.content), R.id.hot_department_rv);
        RecyclerView list = rows(all.findViewById(android.R.id.content), R.id.doc_list_rv);
        hot.getChildAt(1).performClick();
        // Both conditions are needed: until the reload ends, the old rows are still there, and a
        // match on row 0 alone could pass too early.
        waitFor(() -> shows(layout(list).getChildAt(0), "周医生") && list.getAdapter().getItemCount() == 1);
        list.getChildAt(0).performClick();
        Activity card = next(all);
        assertTrue(card instanceof MDocCardActivity);
        // The card receives the doctor's id as extra `arg0`.
        assertEquals("doc12", card.getIntent().getStringExtra("arg0"));
    }

    @Test
    public void departmentPopupFiltersTheDoctors() {
        MDocQueryActivity screen = open(MDocQueryActivity.class);
        RecyclerView list = rows(screen.findViewById(android.R.id.content), R.id.doc_list_rv);
        // The department popup has a main list whose row 0 means all departments and a minor list
        // of sub-departments. Row 1 and then minor row 0 set the tab label and leave one doctor.
        screen.findViewById(R.id.tab_condition_1_tv).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ListView depts = (ListView) popup.findViewById(R.id.dept_lv);
        assertEquals("全部科室", ((mhos.net.res.registered.DeptRes) depts.getAdapter().getItem(0)).deptName);
        depts.performItemClick(null, 1, 1);
        ((ListView) popup.findViewById(R.id.minor_lv)).performItemClick(null, 0, 0);
        assertEquals("呼吸内科", text(screen, R.id.tab_condition_1_tv));
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertTrue(shows(layout(list).getChildAt(0), "陈医生"));
    }

    @Test
    public void sortChoiceSaysWhatItOrdersBy() {
        MDocQueryActivity screen = open(MDocQueryActivity.class);
        RecyclerView list = rows(screen.findViewById(android.R.id.content), R.id.doc_list_rv);
        assertTrue(shows(layout(list).getChildAt(0), "陈医生"));
        // The sort popup's row 2 orders by people served, which moves a different doctor to the
        // top of the list.
        screen.findViewById(R.id.tab_condition_3_tv).performClick();
        ListView orders = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.popup_lv);
        assertEquals("服务人数最多", orders.getAdapter().getItem(2));
        orders.performItemClick(null, 2, 2);
        assertEquals("服务人数最多", text(screen, R.id.tab_condition_3_tv));
        waitFor(() -> shows(layout(list).getChildAt(0), "周医生"));
    }

    @Test
    public void searchNeedsAWordAndKeepsItInHistory() {
        MDocQueryActivity query = open(MDocQueryActivity.class);
        query.findViewById(R.id.search_tv).performClick();
        MDocSearchActivity screen = (MDocSearchActivity) next(query);
        EditText et = (EditText) screen.findViewById(R.id.compile_et);
        // Calls the editor action directly with `IME_ACTION_SEARCH`, as pressing the keyboard's
        // search key would. An empty word only brings a toast.
        screen.onEditorAction(et, EditorInfo.IME_ACTION_SEARCH, (KeyEvent) null);
        assertEquals("请输入您想要搜索的内容", toast());
        et.setText("陈");
        screen.onEditorAction(et, EditorInfo.IME_ACTION_SEARCH, (KeyEvent) null);
        RecyclerView rv = rows(screen.findViewById(android.R.id.content), R.id.doc_list_rv);
        assertTrue(shows(rv.getChildAt(0), "陈医生"));
        et.setText("无此人");
        screen.onEditorAction(et, EditorInfo.IME_ACTION_SEARCH, (KeyEvent) null);
        // A word that matches no doctor shows the empty notice instead of rows.
        waitFor(() -> text(screen, R.id.doc_search_empty_tv).equals("暂未搜索到相关结果"));

        // Reopening search with "1" shows the history. The rejected empty search added no keyword,
        // so only the two real searches are counted.
        MDocSearchActivity again = open(MDocSearchActivity.class, "1");
        ListView history = (ListView) again.findViewById(R.id.doc_list_history_lv);
        // two keywords and the "clear" footer
        assertEquals(3, history.getAdapter().getCount());
        // Asserts that the history list is visible.
        assertFalse(history.getVisibility() != android.view.View.VISIBLE);
    }
}
