/*
 * Hosts the four status tabs of the user's consults. Each tab index is passed as the type to a
 * ConsultListPage, which is created the first time its tab is selected and then kept. Only the
 * selected page's view sits in the frame. An EventMessage2 aimed at this pager passes its id to
 * every page created so far via onData("11", id), and onDestory unregisters from EventBus.
 */
package brirolin.ui.consult;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.widget.FrameLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import brirolin.R;
import modulebase.ui.event.EventMessage2;
import modulebase.ui.pages.MBaseViewPage;

/**
 * 我的咨询：全部、咨询中、待支付、待评价四个列表（ConsultListPage）；咨询评价、支付后刷新。
 */
public class MDocQueryConsultMePager extends MBaseViewPage implements TabLayout.OnTabSelectedListener {

    /**
     * The tab order is the type code: 0 all, 1 in progress, 2 awaiting payment, 3 awaiting
     * evaluation.
     */
    private static final String[] TABS = {"全部", "咨询中", "待支付", "待评价"};
    /**
     * Slots stay null until their tab is first shown.
     */
    private final ConsultListPage[] pages = new ConsultListPage[TABS.length];
    private FrameLayout pageFl;

    public MDocQueryConsultMePager(Context context) {
        super(context);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.pager_consult_me);
        pageFl = (FrameLayout) findViewById(R.id.consult_page_fl);
        TabLayout tabs = (TabLayout) findViewById(R.id.consult_tab);
        for (String tab : TABS) {
            tabs.addTab(tabs.newTab().setText(tab));
        }
        tabs.addOnTabSelectedListener(this);
        showPage(0);
        // Registered after the first page exists; unregistering happens in onDestory.
        EventBus.getDefault().register(this);
    }

    /**
     * A page is built once and reused, so switching tabs keeps its loaded data; only its view is
     * swapped into the frame.
     */
    private void showPage(int type) {
        if (pages[type] == null) {
            pages[type] = new ConsultListPage(context, type);
        }
        pageFl.removeAllViews();
        pageFl.addView(pages[type].getView());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(EventMessage2 event) {
        if (!event.isTarget(this)) {
            return;
        }
        // Pages never opened are skipped because their slot is still null.
        for (ConsultListPage page : pages) {
            if (page != null) {
                page.onData("11", event.id);
            }
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        showPage(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }
}
