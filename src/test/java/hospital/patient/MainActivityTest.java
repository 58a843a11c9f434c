package hospital.patient;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTest {

    @Test
    public void launcherShowsTheHomeTabWithTheHubs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("全部应用", ((TextView) main.findViewById(R.id.home_funs_tv)).getText().toString());
        assertEquals("首页", ((TextView) main.findViewById(R.id.main_tab_home_tv)).getText().toString());
    }
}
