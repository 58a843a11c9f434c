package dranodor;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;

import dranodor.ui.activity.article.MDocAarticlePlateActivity;
import dranodor.ui.activity.hos.MDocHosNewDetailsActivity;
import dranodor.ui.activity.photos.MDocPhotoUpdateActivity;
import dranodor.ui.activity.photos.MDocPhotosActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlatesTest extends DranodorTest {

    @Test
    public void knowledgeAndArticlePlatesShowTheirTabs() {
        MDocAarticlePlateActivity know = open(MDocAarticlePlateActivity.class, "1");
        TabLayout tabs = (TabLayout) know.findViewById(R.id.view_pager_indicator);
        waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("推荐", tabs.getTabAt(0).getText().toString());
        assertEquals("呼吸健康", tabs.getTabAt(1).getText().toString());
        RecyclerView knows = rows(know.findViewById(android.R.id.content), R.id.rv);
        assertTrue(shows(knows.getChildAt(0), "咳嗽老不好怎么办"));

        MDocAarticlePlateActivity articles = open(MDocAarticlePlateActivity.class);
        TabLayout artTabs = (TabLayout) articles.findViewById(R.id.view_pager_indicator);
        waitFor(() -> artTabs.getTabCount() == 3);
        assertEquals("最热", artTabs.getTabAt(1).getText().toString());
        RecyclerView list = rows(articles.findViewById(android.R.id.content), R.id.rv);
        list.getChildAt(0).performClick();
        Activity details = next(articles);
        assertTrue(details instanceof MDocHosNewDetailsActivity);
        assertEquals("正确使用吸入剂", text(details, R.id.web_title_tv));
    }

    @Test
    public void albumOpensThePhotoTapped() {
        MDocPhotosActivity album = open(MDocPhotosActivity.class, "doc11");
        android.widget.ListView lv = (android.widget.ListView) album.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        layout(lv);
        lv.getChildAt(0).findViewById(R.id.photo_2_iv).performClick();
        Activity photo = next(album);
        assertTrue(photo instanceof MDocPhotoUpdateActivity);
        assertTrue(shows(layout(photo.getWindow().getDecorView()), "暂无图片描述"));
    }
}
