/*
 * Drives the help list screen from two entry points and checks what it shows. From the main
 * screen's about row the list holds two entries, and the first opens a web screen whose bar title
 * and loaded HTML are asserted. From the doctor functions screen the entries arrive later, so the
 * test waits for two before reading the first row's text.
 */
package maccount;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatBarActivity;

import org.junit.Test;

import dranodor.ui.activity.MDocFunsActivity;
import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import maccount.ui.activity.help.HelpActivity;
import modulebase.ui.activity.MBaseWebFlyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HelpTest extends AppTest {

    @Test
    public void aboutItemOpensItsText() {
        login();
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(R.id.app_about_rl).performClick();
        HelpActivity help = (HelpActivity) next(main);
        ListView lv = (ListView) help.findViewById(R.id.lv);
        // The count is asserted at once here, so this list must be filled when the help screen is
        // created, with no request to wait for.
        assertEquals(2, lv.getAdapter().getCount());
        shadowOf(lv).performItemClick(0);
        // Polls until the help screen records a started activity, so that next(help) below has an
        // intent to follow.
        waitFor(() -> shadowOf(help).peekNextStartedActivity() != null);
        Activity web = next(help);
        assertTrue(web instanceof MBaseWebFlyActivity);
        assertEquals("关于我们", ((TextView) web.findViewById(BaseCompatBarActivity.BAR_TITLE_ID)).getText().toString());
        // The page body is read from the last loadDataWithBaseURL call on the web view, so the
        // check is on the HTML data and not on a URL.
        String html = shadowOf((WebView) web.findViewById(modulebase.R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("掌上医院为患者提供"));
    }

    @Test
    public void guideListComesFromTheServer() {
        MDocFunsActivity funs = open(MDocFunsActivity.class);
        funs.findViewById(R.id.mdoc_home_fun8_tv).performClick();
        HelpActivity help = (HelpActivity) next(funs);
        ListView lv = (ListView) help.findViewById(R.id.lv);
        // Unlike the about path, the count is polled rather than asserted, because this list is
        // filled only when the guide answer arrives.
        waitFor(() -> lv.getAdapter().getCount() == 2);
        // The row view is built straight from the adapter with a null convertView, and it is cast
        // to a TextView, so the row layout must be a bare TextView.
        assertEquals("就诊流程", ((TextView) lv.getAdapter().getView(0, null, lv)).getText().toString());
    }
}
