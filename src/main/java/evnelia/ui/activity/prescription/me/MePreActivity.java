/*
 * Shows the user's prescriptions as three swipeable pages, one MyPrescriptionPage for each entry
 * of titles, under a TabPres strip whose tabs carry custom title views and per-tab counts.
 * onCreate builds the bar and the pager, then asks NoHandleCountTask for counts. The result
 * arrives in OnBack, which writes the numbers onto the tabs. The titles array sets the page count
 * and the tab count, and its positions are also the count slots, so its order must stay aligned
 * with the page index passed to MyPrescriptionPage and with photoCountDta.
 */
package evnelia.ui.activity.prescription.me;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import evnelia.R;
import evnelia.net.prescription.order.NoHandleCountTask;
import evnelia.net.res.prescriptions.my.MyPresCountRes;
import evnelia.ui.prescription.MyPrescriptionPage;
import evnelia.ui.view.tab.TabPres;

import modulebase.nav.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;

public class MePreActivity extends MBaseNormalBar {
    private NoHandleCountTask presCountManager;
    private ViewPager viewPager;
    private TabPres indicator;
    private MBasePageStringAdapter adapter;
    /**
     * Position i is the page index given to MyPrescriptionPage and also the tab index used in
     * setTadIcon and photoCountDta, so adding a title adds both a page and a tab.
     */
    private String[] titles = {"全部", "待处理", "配送中"};

    private ArrayList<String> getTitles() {
        return new ArrayList(Arrays.asList(titles));
    }

    private ArrayList<MBaseViewPage> getViews() {
        ArrayList<MBaseViewPage> views = new ArrayList<>();
        // Each page gets its own position, so the second title's page is built as new
        // MyPrescriptionPage(this, 1).
        for (int i = 0; i < titles.length; i++)
            views.add(new MyPrescriptionPage(this, i));
        return views;
    }

    private void initViewpager() {
        indicator = (TabPres) findViewById(R.id.view_pager_indicator);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        adapter = new MBasePageStringAdapter(getViews(), getTitles());
        viewPager.setAdapter(adapter);
        indicator.setupWithViewPager(viewPager);  //必须在 adapter 之后
        setTadIcon(indicator);
    }

    private void photoCountDta(MyPresCountRes res) {
        // The first tab always gets 0 rather than a total; tabs 1 and 2 get the two counts from
        // the response.
        indicator.countRest(0, 0);
        indicator.countRest(1, res.waitHandleRecipeCount);
        indicator.countRest(2, res.waitReceivedRecipeCount);
    }

    private void setTadIcon(TabLayout tabLayout) {
        // getTabAt(i) only returns tabs that setupWithViewPager has already created, so this loop
        // must run after it; it handles one tab per title.
        for (int i = 0; i < titles.length; i++) {
            tabLayout.newTab();
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View localView = LayoutInflater.from(this).inflate(R.layout.evnelia_tab_pres, null);
            TextView tvAd = (TextView) localView.findViewById(R.id.tad_tv);
            tvAd.setGravity(Gravity.CENTER);
            tvAd.setText(titles[i]);
            tvAd.setTextColor(ContextCompat.getColor(this, R.color.color66));
            tab.setCustomView(localView);
        }
    }

    @Override
    public void OnBack(int what, Object data, String error, String codeN) {
        switch (what) {
            // Code 127 carries a MyPresCountRes and code 128 only shows the error text; the base
            // class still receives every callback afterwards.
            case 127:
                photoCountDta((MyPresCountRes) data);
                break;
            case 128:
                ToastUtil.showToast(error);
                break;
        }
        super.OnBack(what, data, error, codeN);
    }

    public void doRequestData() {
        // The task is created once and reused on later calls.
        if (presCountManager == null) {
            presCountManager = new NoHandleCountTask(this);
        }
        presCountManager.request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evnelia_activity_me_prescription);
        setBarBack();
        setBarColor();
        setBarTvText(1, "我的处方");
        initViewpager();
        doRequestData();
    }
}
