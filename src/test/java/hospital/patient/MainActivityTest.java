/*
 * Checks the launcher screen built by Robolectric: the home tab shows its labels, and clicking
 * each of the eight home entries starts the screen whose short name BaseApplication.findClass
 * resolves. After each click, next reads the last intent that the main screen started and builds
 * that activity, so the click and the check stay paired.
 */
package hospital.patient;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import modulebase.ui.activity.BaseApplication;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherShowsTheHomeTabWithTheHubs() {
        // Built with Robolectric's default intent, the way the launcher starts it, so no arg
        // extras are set.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("全部应用", ((TextView) main.findViewById(R.id.home_funs_tv)).getText().toString());
        assertEquals("首页", ((TextView) main.findViewById(R.id.main_tab_home_tv)).getText().toString());
    }

    @Test
    public void eachHubOpensItsScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // entries[i] is paired with hubs[i], so both arrays need the same length and order; the
        // last two entries lead to the same class name.
        int[] entries = {R.id.home_funs_tv, R.id.home_room_tv, R.id.home_continuation_tv, R.id.home_nurse_tv,
                R.id.home_news_tv, R.id.home_medical_tv, R.id.home_know_tv, R.id.home_info_tv};
        String[] hubs = {"MDocFunsActivity", "MRoomHomeActivity", "ContinuationMainActivity", "NetNurseMainActivity",
                "MDocHosNewsActivity", "HosMedicalActivity", "MDocAarticlePlateActivity", "MDocAarticlePlateActivity"};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Activity hub = next(main);
            // Compares classes rather than names, so findClass must map each short name to a
            // loaded activity class; next fails with "no screen started" if a click starts
            // nothing.
            assertEquals(BaseApplication.instance.findClass(hubs[i]), hub.getClass());
        }
    }
}
