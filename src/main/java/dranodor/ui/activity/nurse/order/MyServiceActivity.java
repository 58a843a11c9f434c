/*
 * Lists the user's nursing orders in three swipeable tabs, each an order page built with its index
 * 0, 1 or 2 and labelled 全部, 进行中, 已结束 in that order. The pages list is shared state. onBack
 * reloads every page when a ReloadEvent aimed at this activity arrives, and onDestroy tears each
 * page down before leaving the bus.
 */
package dranodor.ui.activity.nurse.order;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.Arrays;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;

import dranodor.R;
import dranodor.ui.event.ReloadEvent;
import dranodor.ui.pages.orders.NurseOrderPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的服务: 全部、进行中、已结束的护理订单; 订单变了(ReloadEvent)时各页重新加载
 */
public class MyServiceActivity extends MBaseNormalBar {
    /**
     * Position in this list is both the tab position and the index passed to each page, so the
     * title list must keep the same order.
     */
    private ArrayList<MBaseViewPage> pages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_my_service);
        setBarColor();
        setBarBack();
        setBarTvText(1, "我的服务");
        for (int i = 0; i < 3; i++) {
            pages.add(new NurseOrderPage(this, i));
        }
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        // With three pages, a limit of 2 keeps all of them built, so a reload reaches tabs that
        // are off screen.
        pager.setOffscreenPageLimit(2);
        pager.setAdapter(new MBasePageStringAdapter(pages, new ArrayList<>(Arrays.asList("全部", "进行中", "已结束"))));
        ((TabLayout) findViewById(R.id.view_pager_indicator)).setupWithViewPager(pager);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ReloadEvent event) {
        // Events aimed at another page are ignored.
        if (!event.isTarget(this)) {
            return;
        }
        // Reloads all three tabs, since a changed order can move between them.
        for (MBaseViewPage page : pages) {
            ((NurseOrderPage) page).doRequest();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (MBaseViewPage page : pages) {
            // Each page gets its own teardown before the activity leaves the bus.
            page.onDestory();
        }
        EventBus.getDefault().unregister(this);
    }
}
