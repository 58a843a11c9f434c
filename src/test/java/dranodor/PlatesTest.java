/*
 * Checks the content sections reached from home. The knowledge section shows its tabs and first
 * item, and the article section shows its tabs, an article's details and a per-section list picked
 * from the more popup. The information list shows its first entry. A second test opens a doctor
 * card's album and expects the tapped photo's screen. The more helper opens a section's popup,
 * picks an entry by position and returns the screen that entry starts.
 */
package dranodor;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import hospital.patient.MainActivity;

import dranodor.ui.activity.article.MDocArticlesActivity;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.know.MDocKnowPlateActivity;
import dranodor.ui.activity.hos.MDocHosNewDetailsActivity;
import dranodor.ui.activity.photos.MDocPhotoUpdateActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlatesTest extends DranodorTest {

    @Test
    public void knowledgeArticleAndInformationPlatesShowTheirTabs() {
        MainActivity main = open(MainActivity.class);
        main.findViewById(hospital.patient.R.id.home_know_tv).performClick();
        Activity know = next(main);
        TabLayout tabs = (TabLayout) know.findViewById(R.id.view_pager_indicator);
        // The tabs are built from loaded data, so the test waits for the expected count before
        // reading their titles.
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("呼吸健康", tabs.getTabAt(1).getText().toString());
        RecyclerView knows = rows(know.findViewById(android.R.id.content), R.id.rv);
        assertTrue(shows(knows.getChildAt(0), "咳嗽老不好怎么办"));
        assertTrue(more(know, 0) instanceof MDocKnowPlateActivity);

        main.findViewById(hospital.patient.R.id.home_article_tv).performClick();
        Activity articles = next(main);
        TabLayout artTabs = (TabLayout) articles.findViewById(R.id.view_pager_indicator);
        waitFor(() -> artTabs.getTabCount() == 3);
        assertEquals("最热", artTabs.getTabAt(1).getText().toString());
        RecyclerView list = rows(articles.findViewById(android.R.id.content), R.id.rv);
        list.getChildAt(0).performClick();
        Activity details = next(articles);
        assertTrue(details instanceof MDocHosNewDetailsActivity);
        assertEquals("正确使用吸入剂", text(details, R.id.web_title_tv));
        // Entry 2 of the articles popup is expected to open an article list whose first row is the
        // same article just opened.
        Activity dept = more(articles, 2);
        assertTrue(dept instanceof MDocArticlesActivity);
        assertTrue(shows(rows(dept.findViewById(android.R.id.content), R.id.rv).getChildAt(0), "正确使用吸入剂"));

        main.findViewById(hospital.patient.R.id.home_info_tv).performClick();
        Activity infos = next(main);
        assertTrue(shows(rows(infos.findViewById(android.R.id.content), R.id.rv).getChildAt(0), "体检前需要注意什么"));
    }

    /**
     * Picks the plate at that position from the page's "more" popup: the screen it opens.
     */
    private static Activity more(Activity plates, int position) {
        plates.findViewById(R.id.more_iv).performClick();
        // The popup's content view is cast straight to ListView, so this works only while the
        // popup content is the list itself.
        ListView lv = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The item click passes no view and uses the position as the id, so the list's listener
        // must not need the row view.
        lv.performItemClick(null, position, position);
        return next(plates);
    }

    @Test
    public void albumOpensThePhotoTapped() {
        MDocCardActivity card = open(MDocCardActivity.class, "doc11");
        waitFor(() -> text(card, R.id.mdoc_doc_name_tv).equals("陈医生"));
        card.findViewById(R.id.mdoc_photo_all_tv).performClick();
        Activity album = next(card);
        android.widget.ListView lv = (android.widget.ListView) album.findViewById(R.id.lv);
        // The album's adapter should report one row. layout(lv) then creates the child views that
        // getChildAt reads.
        waitFor(() -> lv.getAdapter().getCount() == 1);
        layout(lv);
        lv.getChildAt(0).findViewById(R.id.photo_2_iv).performClick();
        Activity photo = next(album);
        assertTrue(photo instanceof MDocPhotoUpdateActivity);
        // The photo screen is laid out before the search, so the placeholder for a missing
        // description is found in the view tree.
        assertTrue(shows(layout(photo.getWindow().getDecorView()), "暂无图片描述"));
    }
}
