/*
 * Shows a three-tab pager of queue pages (mine, expert, ordinary) and passes the patient and date
 * range from the launching extras to the "MeQueuePage" target as a sticky EventBus event. onCreate
 * builds the pager first, then calls onNewIntent itself, so a first launch and any later intent
 * post the event the same way. onDestroy hands each page in the adapter its own teardown call.
 */
package mhos.ui.activity.queue;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import mhos.R;
import mhos.ui.event.ReportQuery;
import mhos.ui.queue.ExpertQueuePage;
import mhos.ui.queue.MeQueuePage;
import mhos.ui.queue.OrdinaryQueuePage;

import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;

import org.greenrobot.eventbus.EventBus;

/**
 * @detail 叫号
 */

public class HosQueuesActivity extends MBaseNormalBar {

    /**
     * Kept in the same order as the pages added in getViews, so each label sits at the same index
     * as its page.
     */
    private String[] titles = {"我的叫号", "专家叫号", "普通叫号"};
    private ArrayList<MBaseViewPage> listPager;
    private MBasePageStringAdapter adapter;
    private ViewPager viewPager;

    /**
     * Copies the fixed array into a new resizable ArrayList each call.
     */
    private ArrayList<String> getTitles() {
        ArrayList<String> list = new ArrayList();
        list.addAll(Arrays.asList(titles));
        return list;
    }

    private ArrayList<MBaseViewPage> getViews() {
        listPager = new ArrayList<>();
        // The "arg0" extra given to this page is the same value onNewIntent sends as startDate.
        MeQueuePage meQueuesPager = new MeQueuePage(this, getStringExtra("arg0"));
        listPager.add(meQueuesPager);

        ExpertQueuePage expertQueuesPager = new ExpertQueuePage(this);
        listPager.add(expertQueuesPager);

        OrdinaryQueuePage ordiaryQueuesPager = new OrdinaryQueuePage(this);
        listPager.add(ordiaryQueuesPager);

        return listPager;
    }

    private void initViewpager() {
        TabLayout indicator = (TabLayout) findViewById(R.id.view_pager_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);

        // getViews replaces listPager with new page objects on every call, so it is called only
        // here.
        adapter = new MBasePageStringAdapter(getViews(), getTitles());
        viewPager.setAdapter(adapter);
        indicator.setupWithViewPager(viewPager);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_queues);

        setBarColor();
        setBarBack();

        setBarTvText(1, "我的叫号");

        initViewpager();
        // Without this call, extras from the first launch would never be posted, since the system
        // calls onNewIntent only for later intents.
        onNewIntent(getIntent());

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ReportQuery param = new ReportQuery();
        param.setTargets(new String[]{"MeQueuePage"});
        param.patient = (IllPatRes) getObjectExtra("bean");
        param.startDate = getStringExtra("arg0");
        param.endDate = getStringExtra("arg1");
        // Sticky posting keeps this latest query, so a subscriber that registers after the post
        // still receives it.
        EventBus.getDefault().postSticky(param);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // adapter is always set in onCreate before this can run.
        for (MBaseViewPage viewPage : adapter.pagers) {
            viewPage.onDestory();
        }
    }
}
