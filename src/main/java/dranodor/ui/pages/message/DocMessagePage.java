package dranodor.ui.pages.message;

import android.content.Context;

import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;

import modulebase.db.chat.ChatDatabase;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.event.BackEvent;
import modulebase.ui.pages.MBaseViewPage;

import dranodor.R;
import dranodor.ui.pages.mine.FollowDoctorPage;
import dranodor.ui.pages.mine.RecentMessagePage;
import dranodor.ui.view.tab.TabMsgNew;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DocMessagePage extends MBaseViewPage {

    private MBasePageAdapter adapter;
    private ViewPagerNotSlide pager;
    private TabMsgNew tabs;

    public DocMessagePage(Context context) {
        super(context);
    }

    private ArrayList<MBaseViewPage> createPages() {
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        pages.add(new FollowDoctorPage(context));
        pages.add(new RecentMessagePage(context));
        return pages;
    }

    private void updateUnreadCount(int count) {
        tabs.setTabPrompt(1, count > 0);

    }

    private void postBackEvent() {
        BackEvent event = new BackEvent();
        event.type = 0;
        event.setTargets(DocMessagePage.class);
        onBack(event);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(BackEvent event) {
        if (!event.isTarget(this.getClass().getName())) {
            return;
        }
        if (!isLogin()) {
            updateUnreadCount(0);
            return;
        }
        switch (event.type) {
            case 0:
                int unReadCount = ChatDatabase.getUnreadCounts().getConsultCount();
                updateUnreadCount(unReadCount);
                break;
        }
    }

    @Override
    public void onDestory() {
        EventBus.getDefault().unregister(this);
        ArrayList<MBaseViewPage> pages = adapter.pagers;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).onDestory();
        }
    }

    @Override
    public void onLoginExit() {
        if (adapter == null) return;
        ArrayList<MBaseViewPage> pages = adapter.pagers;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).onLoginExit();
        }
    }

    @Override
    public void onLoginNew() {
        ArrayList<MBaseViewPage> pages = adapter.pagers;
        for (int i = 0; i < pages.size(); i++) {
            pages.get(i).onLoginNew();
        }
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.pager_doc_mine_page);
        tabs = (TabMsgNew) findViewById(R.id.view_pager_indicator);
        pager = (ViewPagerNotSlide) findViewById(R.id.vp);
        adapter = new MBasePageAdapter(createPages());
        pager.setAdapter(adapter);
        tabs.setupWithViewPager(pager);
        tabs.setTabTitle(new String[]{"关注医生", "最近消息"});
        tabs.setTabMain();
        EventBus.getDefault().register(this);
        postBackEvent();
    }
}
