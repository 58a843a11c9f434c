/*
 * Opens the all-functions screen from the home tab and follows some of its entries to their
 * screens. It also checks that entries needing an account send a logged-out user to login or do
 * nothing.
 */
package dranodor;

import android.app.Activity;

import org.junit.Test;

import dranodor.ui.activity.MDocFunsActivity;
import dranodor.ui.activity.doc.MDocQueryActivity;
import dranodor.ui.activity.hos.HospitaBlocksWebActivity;
import hospital.patient.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FunsTest extends DranodorTest {

    @Test
    public void allFunctionsFromHomeOpenTheirScreens() throws Exception {
        MainActivity main = open(MainActivity.class);
        main.findViewById(hospital.patient.R.id.home_funs_tv).performClick();
        Activity funs = next(main);
        assertTrue(funs instanceof MDocFunsActivity);
        assertTrue(shows(funs.getWindow().getDecorView(), "全部应用"));
        funs.findViewById(R.id.mdoc_home_fun7_tv).performClick();
        Activity floors = next(funs);
        assertTrue(floors instanceof HospitaBlocksWebActivity);
        // `page` fetches the web view's last loaded URL again and reads the HTML the server
        // returns, so the floor guide's content can be checked as text.
        String html = page((android.webkit.WebView) floors.findViewById(R.id.webFly));
        assertTrue(html, html.contains("<h3>门诊楼</h3>") && html.contains("2楼 内科诊区"));
        funs.findViewById(R.id.mdoc_home_fun22_tv).performClick();
        Activity query = next(funs);
        assertTrue(query instanceof MDocQueryActivity);
        // This entry opens the doctor list with `arg1` "2", the same extra that selects the
        // continuation listing.
        assertEquals("2", query.getIntent().getStringExtra("arg1"));
    }

    @Test
    public void loggedOutUserIsAskedToLogIn() {
        logout();
        MDocFunsActivity funs = open(MDocFunsActivity.class);
        // While logged out, this entry shows a login toast and starts the login screen, whereas
        // entry 18 starts no screen at all.
        funs.findViewById(R.id.mdoc_home_fun4_tv).performClick();
        assertEquals("请登录", toast());
        assertEquals("maccount.ui.activity.account.MAccountLoginActivity",
                shadowOf(funs).getNextStartedActivity().getComponent().getClassName());
        funs.findViewById(R.id.mdoc_home_fun18_tv).performClick();
        assertNull(shadowOf(funs).getNextStartedActivity());
    }
}
