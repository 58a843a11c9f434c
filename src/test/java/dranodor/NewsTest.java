/*
 * Opens the news list from home and checks the first headline and its read count. It then taps
 * that headline and expects the count to go from 12 to 13 in the list row, on the details screen
 * and in the stored record.
 */
package dranodor;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import dranodor.ui.activity.hos.MDocHosNewDetailsActivity;
import hospital.patient.MainActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NewsTest extends DranodorTest {

    @Test
    public void headlineOpensItsDetailsAndCountsTheRead() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(hospital.patient.R.id.home_news_tv).performClick();
        Activity news = next(main);
        RecyclerView rc = rows(news.findViewById(android.R.id.content), R.id.rc);
        assertTrue(shows(rc.getChildAt(0), "冬季流感高发"));
        assertTrue(shows(rc.getChildAt(0), "12阅读"));
        rc.getChildAt(0).performClick();
        // The click starts the details screen only after some asynchronous work, so the test waits
        // for the start intent before checking the row again.
        waitFor(() -> shadowOf(news).peekNextStartedActivity() != null);
        // The row is read through layout(rc), so the rebound row is the one checked, now showing
        // 13 rather than 12.
        assertTrue(shows(layout(rc).getChildAt(0), "13阅读"));
        Activity details = next(news);
        assertTrue(details instanceof MDocHosNewDetailsActivity);
        assertEquals("冬季流感高发，专家教您科学预防", text(details, R.id.web_title_tv));
        assertEquals("13 阅读", text(details, R.id.web_msg_tv));
        assertEquals(13, Store.get("news", "id", "n1").path("viewCount").asInt());
    }
}
