/*
 * Tests the clinic's home screen under Robolectric. home() builds the main activity, clicks its
 * home_room_tv entry and casts the screen that next(main) returns, so a ClassCastException fails
 * the test if another screen opened. Each test sets the login state before calling home(), since
 * that state shapes what the screen loads and allows.
 */
package mroom;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import modulebase.net.config.NetConfig;
import mroom.ui.activity.MRoomHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The online clinic's home (M1): opened from the app's home tab, for a guest and for a user.
 */
public class HomeTest extends AppTest {

    static MRoomHomeActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(hospital.patient.R.id.home_room_tv).performClick();
        return (MRoomHomeActivity) next(main);
    }

    @Test
    public void guestSeesDoctorsAndIsAskedToLogIn() {
        // A null token makes the screen load as a guest's.
        NetConfig.setToken(null);
        MRoomHomeActivity home = home();
        RecyclerView docs = (RecyclerView) home.findViewById(R.id.rc);
        // The doctor list fills asynchronously, so it is polled rather than read at once.
        waitFor(() -> docs.getAdapter().getItemCount() > 0);
        waitFor(() -> home.findViewById(R.id.look_fl).getVisibility() == View.GONE);
        home.findViewById(R.id.main_make_tv).performClick();
        assertEquals("请先登录", toast());
    }

    @Test
    public void aUserSeesTheLatestOrderAndPicksADepartment() {
        login();
        MRoomHomeActivity home = home();
        RecyclerView latest = (RecyclerView) home.findViewById(R.id.view_rv);
        waitFor(() -> latest.getAdapter().getItemCount() == 1);
        assertTrue(OrderTest.text(OrderTest.row(latest, 0), R.id.pat_name_tv).contains("张明"));
        home.findViewById(R.id.depts_tv).performClick();
        PopupWindow popup = RegisterTest.field(home, "popupDeptOption");
        ListView depts = DocTest.list(popup.getContentView(), R.id.popup_lv);
        waitFor(() -> depts.getAdapter().getCount() > 1);
        // Position 1 is clicked, not 0; the wait above for more than one item keeps that position
        // in range.
        DocTest.click(depts, 1);
        assertEquals("心内科", ((TextView) home.findViewById(R.id.depts_tv)).getText().toString());
    }
}
