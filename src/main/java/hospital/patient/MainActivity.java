package hospital.patient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import maccount.ui.mine.MineAccountPage;
import modulebase.nav.ActivityNavigator;
import modulebase.net.app.AreaSyncManager;
import modulebase.net.config.NetConfig;
import modulebase.ui.bean.WebBean;
import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.pages.MBaseViewPage;

import dranodor.ui.activity.hos.HospitaOptionlActivity;
import dranodor.ui.pages.message.DocMessagePage;

/**
 * The program's start: the home tab opens the module hubs, the other tabs hold the modules'
 * pages. Extra arg0 picks the tab ("1" home, "3" mine).
 */
public class MainActivity extends MBaseNotBar {

    /**
     * Home entries: view id, the hub screen it opens (looked up by name, or its class), then its
     * args.
     */
    private static final Object[][] HUBS = {
            {R.id.home_funs_tv, "MDocFunsActivity"},
            {R.id.home_room_tv, "MRoomHomeActivity"},
            {R.id.home_continuation_tv, "ContinuationMainActivity"},
            {R.id.home_nurse_tv, "NetNurseMainActivity"},
            {R.id.home_news_tv, "MDocHosNewsActivity"},
            {R.id.home_medical_tv, "HosMedicalActivity"},
            {R.id.home_know_tv, "MDocAarticlePlateActivity", "1"},
            {R.id.home_article_tv, "MDocAarticlePlateActivity", "2"},
            {R.id.home_info_tv, "MDocAarticlePlateActivity", "3"},
            // Native floor navigation: dranodor's hospital picker in its blocks mode.
            {R.id.home_floor_tv, HospitaOptionlActivity.class, "2"},
            // The screening doctors (docType 3), whose list opens the screening form.
            {R.id.home_screening_tv, "MDocQueryActivity", "0", "3"},
    };
    private static final int[] TABS = {R.id.main_tab_home_tv, R.id.main_tab_msg_tv, R.id.main_tab_mine_tv};

    private MBaseViewPage[] pages;
    /**
     * Pages whose view was built (their tab was shown): only they hear of logins and the end.
     */
    private final boolean[] shown = new boolean[TABS.length];
    private FrameLayout contentFl;
    private int tab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        contentFl = (FrameLayout) findViewById(R.id.main_content_fl);
        pages = new MBaseViewPage[]{new HomePage(this), new DocMessagePage(this), new MineAccountPage(this)};
        for (int i = 0; i < TABS.length; i++) {
            findViewById(TABS[i]).setVisibility(pages[i] == null ? View.GONE : View.VISIBLE);
            findViewById(TABS[i]).setOnClickListener(this);
        }
        showTab(getStringExtra("arg0"));
        // The area table (address pickers) is synced from the start, at most once a day.
        new AreaSyncManager(null).checkAreaUpdate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        showTab(getStringExtra("arg0"));
    }

    private void showTab(String arg) {
        int index = "3".equals(arg) ? 2 : "2".equals(arg) ? 1 : 0;
        if (pages[index] == null) {
            index = 0;
        }
        // The mine tab needs a user: log in first.
        if (index == 2 && !application.isLogin()) {
            ActivityNavigator.startActivity(application.findClass("MAccountLoginActivity"));
            index = Math.max(tab, 0);
        }
        if (index == tab) {
            return;
        }
        tab = index;
        shown[index] = true;
        contentFl.removeAllViews();
        contentFl.addView(pages[index].getView());
        for (int i = 0; i < TABS.length; i++) {
            ((TextView) findViewById(TABS[i])).setTextColor(i == index ? 0xFF0893FF : 0xFF999999);
        }
        pages[index].onResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tab >= 0) {
            pages[tab].onResume();
        }
    }

    @Override
    protected void onLoginNew() {
        for (int i = 0; i < pages.length; i++) {
            if (shown[i]) {
                pages[i].onLoginNew();
            }
        }
    }

    @Override
    protected void onClick(int id) {
        for (int i = 0; i < TABS.length; i++) {
            if (TABS[i] == id) {
                showTab(String.valueOf(i + 1));
            }
        }
    }

    @Override
    protected void onDestroy() {
        for (int i = 0; i < pages.length; i++) {
            if (shown[i]) {
                pages[i].onDestory();
            }
        }
        super.onDestroy();
    }

    /**
     * The home tab: one entry for each module hub.
     */
    static class HomePage extends MBaseViewPage implements View.OnClickListener {

        HomePage(MainActivity activity) {
            super(activity);
        }

        @Override
        protected void onViewCreated() {
            setContentView(R.layout.main_page_home);
            for (Object[] hub : HUBS) {
                findViewById((Integer) hub[0]).setOnClickListener(this);
            }
        }

        @Override
        public void onClick(View v) {
            for (Object[] hub : HUBS) {
                if ((Integer) hub[0] != v.getId()) {
                    continue;
                }
                if (v.getId() == R.id.home_medical_tv) {
                    // The exam centre is a web page: the screen loads it from the bean.
                    WebBean bean = new WebBean();
                    bean.type = 1;
                    bean.title = "体检中心";
                    bean.url = NetConfig.getServerUrl() + "web/medical";
                    ActivityNavigator.openWithData(application.findClass((String) hub[1]), bean);
                } else {
                    Class<?> screen = hub[1] instanceof Class ? (Class<?>) hub[1] : application.findClass((String) hub[1]);
                    String[] args = new String[hub.length - 2];
                    System.arraycopy(hub, 2, args, 0, args.length);
                    ActivityNavigator.startActivity(screen, args);
                }
            }
        }
    }
}
