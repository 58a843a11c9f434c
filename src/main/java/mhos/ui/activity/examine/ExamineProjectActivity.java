/*
 * Two-tab pager for one patient's examination items at one hospital: the first tab holds unpaid
 * items and the second holds paid ones. Both pages are built from the same patient, hospital id
 * and name. The activity registers with EventBus in onCreate and unregisters in onDestroy. In
 * between, a matching payment success event refreshes both pages and switches to the paid tab.
 */
package mhos.ui.activity.examine;

import android.os.Bundle;
import android.support.design.widget.TabLayout;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import mhos.R;
import mhos.ui.event.ExaminePaySucceedEvent;
import mhos.ui.pay.project.PayExaminePage;
import mhos.ui.pay.project.PayProjectListPage;

import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExamineProjectActivity extends MBaseNormalBar {

    ViewPagerNotSlide viewPager;
    private IllPatRes pat;
    private String hosId, hosName;
    private MBasePageStringAdapter adapter;

    /**
     * The list order fixes the tab index: 0 is PayExaminePage and 1 is PayProjectListPage. This
     * matches the order of the titles and the casts in onBack.
     */
    private ArrayList<MBaseViewPage> getViews() {
        ArrayList<MBaseViewPage> viewPages = new ArrayList<>();
        viewPages.add(new PayExaminePage(this, pat, hosId, hosName));//待支付
        viewPages.add(new PayProjectListPage(this, pat, hosId, hosName));//已支付
        return viewPages;
    }

    /**
     * Runs on the main thread. It ignores events aimed at another target and any event whose type
     * is not 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ExaminePaySucceedEvent event) {
        if (!event.isTarget(this)) return;
        if (event.type != 1) return;

        // adapter.pagers holds the same pages built in getViews, so indexes 0 and 1 can be cast to
        // their page types.
        ArrayList<MBaseViewPage> viewPages = adapter.pagers;
        ((PayExaminePage) viewPages.get(0)).doRequest();//刷新待支付列表
        ((PayProjectListPage) viewPages.get(1)).doRequest();//刷新已支付列表
        // Index 1 is the paid tab, where the newly paid item will be listed.
        viewPager.setCurrentItem(1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_examine_project);
        setBarColor();
        setBarBack();
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);
        pat = (IllPatRes) getObjectExtra("bean");
        hosId = getStringExtra("arg0");
        hosName = getStringExtra("arg1");
        setBarTvText(1, hosName);
        ArrayList<String> titles = new ArrayList<>();
        titles.add("待支付");
        titles.add("已支付");
        adapter = new MBasePageStringAdapter(getViews(), titles);
        viewPager.setAdapter(adapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.view_pager_indicator);
        tabLayout.setupWithViewPager(viewPager);
        // Registration comes last, after the adapter exists, because onBack reads adapter.pagers.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
