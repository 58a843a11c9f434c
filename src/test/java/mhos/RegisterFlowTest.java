/*
 * Tests booking a number from hospital to department to doctor to schedule and number, and the
 * login checks on the way. Its static helpers are shared by the other test classes. list() finds a
 * ListView and waits for rows, click() simulates a row tap, text() reads a row's text1 and field()
 * reads a private field by reflection. pickNumber() takes the first number from the popup a
 * schedule tap opened. Most steps go list(), then click(), then next() for the screen the click
 * started.
 */
package mhos;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import hospital.patient.AppTest;
import mhos.ui.activity.HospitaOptionlActivity;
import mhos.ui.activity.registered.HosRegisterConfirmActivity;
import mhos.ui.activity.registered.HosRegisterDeptActivity;
import mhos.ui.activity.registered.HosRegisterDocActivity;
import mhos.ui.activity.registered.HospitalDeptsActivity;
import mhos.ui.activity.registered.HospitalDocsActivity;
import mroom.ui.view.popup.NumbersPopupView;
import modulebase.net.config.NetConfig;
import modulebase.ui.pages.MBaseViewPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Booking a number: hospital, department, doctor, schedule and number.
 */
public class RegisterFlowTest extends AppTest {

    /**
     * The list (or the list inside a RefreshList), once rows have arrived.
     */
    static ListView list(View root, int id) {
        // The id must name either a ListView or a group that directly holds one, such as a
        // RefreshList. For a group, the loop scans its children by index.
        View view = root.findViewById(id);
        for (int i = 0; !(view instanceof ListView); i++) {
            View child = ((ViewGroup) root.findViewById(id)).getChildAt(i);
            // view is replaced only when a ListView child is found, which is the moment the loop
            // condition ends it.
            view = child instanceof ListView ? child : view;
        }
        ListView lv = (ListView) view;
        // Waits for an adapter with at least one row, so callers can index row 0 at once.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        return lv;
    }

    static void click(ListView lv, int position) {
        // Builds a fresh row view and passes position as both position and id to performItemClick,
        // which calls the list's OnItemClickListener. The row view is never attached to the list.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
    }

    static String text(ListView lv, int position) {
        // The row must contain android.R.id.text1, or findViewById returns null.
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(android.R.id.text1)).getText().toString();
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        try {
            // getDeclaredField sees only fields declared on the runtime class itself, not
            // inherited ones. A missing name or an access failure becomes an AssertionError that
            // fails the test. Because the cast is unchecked, a wrong T only fails where the value
            // is used.
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Picks the first number of the popup that a schedule tap opened.
     */
    static void pickNumber(Activity screen) {
        // The popup is created by the schedule tap, so its field is polled until it is set.
        waitFor(() -> field(screen, "numbersPopupView") != null);
        NumbersPopupView popup = field(screen, "numbersPopupView");
        assertTrue(popup.isShowing());
        ListView numbers = (ListView) popup.getContentView().findViewById(mroom.R.id.popup_lv);
        // Picks the first number with a null view at position 0; the listener receives only the
        // position and id.
        numbers.performItemClick(null, 0, 0);
    }

    @Test
    public void bookingGoesFromHospitalToDoctor() {
        HospitaOptionlActivity hospitals = open(HospitaOptionlActivity.class, "3");
        ListView lv = list(hospitals.getWindow().getDecorView(), R.id.lv);
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals("示例医院", text(lv, 0));
        click(lv, 0);
        Activity depts = next(hospitals);
        assertTrue(depts instanceof HospitalDeptsActivity);
        click(list(depts.getWindow().getDecorView(), R.id.items_lv), 0);
        Activity docs = next(depts);
        assertTrue(docs instanceof HospitalDocsActivity);
        docs.findViewById(R.id.hos_docs_rihght_tv).performClick();
        // pagers is reached in two reflective steps, through the doctors screen's private adapter.
        // After the right tab is tapped, page 1 is expected to list the ordinary number first and
        // a doctor second.
        List<MBaseViewPage> pages = field(field(docs, "adapter"), "pagers");
        ListView doctors = list(pages.get(1).getView(), R.id.lv);
        assertEquals("普通号", text(doctors, 0));
        assertTrue(text(doctors, 1).startsWith("张医生"));
        // A doctor row opens the doctor screen, while the ordinary-number row opens the department
        // screen.
        click(doctors, 1);
        assertTrue(next(docs) instanceof HosRegisterDocActivity);
        click(doctors, 0);
        assertTrue(next(docs) instanceof HosRegisterDeptActivity);
    }

    @Test
    public void stoppedDepartmentCannotBeBooked() {
        HospitaOptionlActivity hospitals = open(HospitaOptionlActivity.class, "3");
        click(list(hospitals.getWindow().getDecorView(), R.id.lv), 0);
        Activity depts = next(hospitals);
        // Selecting group row 1 switches the item list to a stopped department, and its first item
        // is expected to refuse with a toast.
        click(list(depts.getWindow().getDecorView(), R.id.group_lv), 1);
        click(list(depts.getWindow().getDecorView(), R.id.items_lv), 0);
        assertEquals("该科室暂时不能预约", toast());
    }

    @Test
    public void myRegistrationsNeedLogin() {
        // Clearing the token leaves no login for the requests, so the bar's right button is
        // expected to give the login prompt.
        NetConfig.setToken(null);
        HospitaOptionlActivity hospitals = open(HospitaOptionlActivity.class, "3");
        hospitals.findViewById(com.library.baseui.activity.BaseCompatBarActivity.BAR_RIGHT_ID).performClick();
        assertEquals("请登录", toast());
    }

    @Test
    public void departmentNumberNeedsLogin() {
        NetConfig.setToken(null);
        HosRegisterDeptActivity dept = open(HosRegisterDeptActivity.class, "051801", "d1");
        ListView schemes = list(dept.getWindow().getDecorView(), R.id.lv);
        assertEquals("心内科", ((TextView) dept.findViewById(R.id.dept_name_tv)).getText().toString());
        click(schemes, 0);
        pickNumber(dept);
        assertEquals("请登录", toast());
    }

    @Test
    public void doctorScheduleLeadsToConfirm() {
        login();
        HosRegisterDocActivity doc = open(HosRegisterDocActivity.class, "051801", "doc1", "d1");
        List<MBaseViewPage> pages = field(doc, "pages");
        waitFor(() -> pages.size() > 0);
        ListView schemes = list(pages.get(0).getView(), R.id.lv);
        assertTrue(((TextView) doc.findViewById(R.id.doc_name_tv)).getText().toString().startsWith("张医生"));
        click(schemes, 1);
        // Schedule row 1 is expected to be unavailable and give only a toast. Row 0 goes through
        // the number popup to the confirm screen.
        assertEquals("该时段的号源不可预约", toast());
        click(schemes, 0);
        pickNumber(doc);
        assertTrue(next(doc) instanceof HosRegisterConfirmActivity);
    }
}
