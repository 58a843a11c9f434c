/*
 * Walks the doctor search and booking screens. doctor logs in, searches a name from the home
 * screen, picks the first hit and returns the doctor's schedule screen. schemes then returns the
 * list on the first page of that screen's view pager. Lists are found by a depth-first search of a
 * view tree and clicked with a row view built from the adapter. Popups and texts are read with
 * helpers from RegisterTest, OrderTest and HomeTest.
 */
package mroom;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import hospital.patient.AppTest;
import modulebase.net.config.NetConfig;
import modulebase.ui.adapter.MBasePageAdapter;
import mroom.ui.activity.MRoomHomeActivity;
import mroom.ui.activity.doc.MRoomDocSearchActivity;
import mroom.ui.activity.registered.MRoomRegisterConfirmActivity;
import mroom.ui.activity.registered.MRoomRegisterDocActivity;
import mroom.ui.view.popup.NumbersPopupView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Searching a doctor (M2) and picking a schedule and a number (M3).
 */
public class DocTest extends AppTest {

    /**
     * The list inside a view (a RefreshList holds one), once rows have arrived.
     */
    static ListView list(View root, int id) {
        // If no ListView is under the view, find returns null and the wait throws
        // NullPointerException.
        ListView lv = find(root.findViewById(id));
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        return lv;
    }

    static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // Depth first, children in order. For a view that is not a ViewGroup the loop condition is
        // false at once, so a leaf that is not a list yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView lv = find(((ViewGroup) view).getChildAt(i));
            if (lv != null) {
                return lv;
            }
        }
        return null;
    }

    static void click(ListView lv, int position) {
        // The row view comes from the adapter instead of the laid-out list, so this works before
        // layout; the position also serves as the id.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    static void search(MRoomDocSearchActivity screen, String name) {
        EditText et = (EditText) screen.findViewById(R.id.compile_et);
        et.setText(name);
        // Sends the search action the way the keyboard would, and that action starts the search.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    static MRoomRegisterDocActivity doctor() {
        login();
        MRoomHomeActivity home = HomeTest.home();
        home.findViewById(R.id.main_doc_pipe_et).performClick();
        MRoomDocSearchActivity search = (MRoomDocSearchActivity) next(home);
        search(search, "张");
        // The results list sits deep in the window, so the search starts at the decor view.
        click(list(search.getWindow().getDecorView(), R.id.lv), 0);
        return (MRoomRegisterDocActivity) next(search);
    }

    static ListView schemes(MRoomRegisterDocActivity doc) {
        // The pager's adapter is set only once the schedule has loaded, so it is awaited before
        // the cast.
        waitFor(() -> ((android.support.v4.view.ViewPager) doc.findViewById(R.id.view_pager)).getAdapter() != null);
        MBasePageAdapter pages = (MBasePageAdapter) ((android.support.v4.view.ViewPager) doc.findViewById(R.id.view_pager)).getAdapter();
        // Takes the list from the view of the first page held in pagers.
        return list(pages.pagers.get(0).getView(), R.id.lv);
    }

    /**
     * The doctor found is the clinic's, where the patient has no card: confirming asks to bind one.
     */
    @Test
    public void aFoundDoctorsNumberLeadsToConfirm() {
        MRoomRegisterDocActivity doc = doctor();
        ListView schemes = schemes(doc);
        click(schemes, 0);
        // The numbers popup opens asynchronously after a schedule row is clicked, so the test
        // polls until it exists and is showing.
        waitFor(() -> RegisterTest.popup(doc) != null && RegisterTest.popup(doc).isShowing());
        NumbersPopupView popup = RegisterTest.popup(doc);
        click((ListView) popup.getContentView().findViewById(R.id.popup_lv), 0);
        Activity confirm = next(doc);
        assertTrue(confirm instanceof MRoomRegisterConfirmActivity);
        confirm.findViewById(R.id.registration_confirm_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(OrderTest.text(dialog.getWindow().getDecorView(), R.id.hint_msg_tv).startsWith("该就诊人没有绑定医院帐号"));
    }

    @Test
    public void aClosedScheduleCannotBeBooked() {
        ListView schemes = schemes(doctor());
        // Row 1 cannot be booked; clicking it shows a toast instead of the popup.
        click(schemes, 1);
        assertEquals("该号源不能预约", toast());
    }

    @Test
    public void anEmptyOrUnknownNameFindsNothingAndIsKept() {
        login();
        MRoomDocSearchActivity search = open(MRoomDocSearchActivity.class);
        // A search for a blank space is refused with a toast.
        search(search, " ");
        assertEquals("请输入您想要搜索的内容", toast());
        search(search, "不存在");
        View empty = search.findViewById(R.id.doc_search_empty_tv);
        // An unknown name shows the empty-result view.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        // the next search offers the word again
        ListView history = (ListView) open(MRoomDocSearchActivity.class).findViewById(R.id.doc_list_history_lv);
        assertEquals("不存在", OrderTest.text(history.getAdapter().getView(0, null, history), R.id.doctor_history_tv));
    }

    @Test
    public void aGuestIsAskedToLogInBeforeBooking() {
        // Clearing the token makes the user a guest. The screen is then opened directly, with the
        // two string arguments choosing the doctor.
        NetConfig.setToken(null);
        MRoomRegisterDocActivity doc = open(MRoomRegisterDocActivity.class, "051801", "doc1");
        click(schemes(doc), 0);
        assertEquals("请先登录", toast());
    }
}
