package mroom;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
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
        MRoomHomeActivity home = home();
        RecyclerView docs = (RecyclerView) home.findViewById(R.id.rc);
        waitFor(() -> docs.getAdapter().getItemCount() > 0);
        assertEquals(View.GONE, home.findViewById(R.id.look_fl).getVisibility());
        home.findViewById(R.id.main_make_tv).performClick();
        assertEquals("请先登录", toast());
    }
}
