package evnelia;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import evnelia.ui.activity.ContinuationMainActivity;
import evnelia.ui.activity.apply.ApplyContinuationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The online-continuation home (E1), applying (E2, E3) and the requests (E4).
 */
public class ContinuationTest extends AppTest {

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The ListView inside a RefreshList.
     */
    static ListView list(android.view.View root, int id) {
        android.view.ViewGroup group = root.findViewById(id);
        for (int i = 0; ; i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
        }
    }

    @Test
    public void homeFromMainShowsTheNewestRequest() {
        login();
        MainActivity main = open(MainActivity.class);
        main.findViewById(hospital.patient.R.id.home_continuation_tv).performClick();
        Activity home = next(main);
        assertTrue(home instanceof ContinuationMainActivity);
        ListView lv = list(home.getWindow().getDecorView(), R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        home.findViewById(R.id.consul_dept_price_tv).performClick();
        assertTrue(next(home) instanceof ApplyContinuationActivity);
    }
}
