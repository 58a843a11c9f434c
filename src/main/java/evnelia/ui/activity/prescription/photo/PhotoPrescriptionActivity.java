/*
 * Shows the user's photo prescription renewal requests as four pages, one PhotoPrescriptionPage
 * for each title, under a TabPres strip with custom title views. onCreate sets up the pager and
 * then requests counts from PhotoPresCountTask, and OnBack writes those counts onto the four tabs.
 * The bar's option action opens ApplyContinuationActivity to start a new request.
 */
package evnelia.ui.activity.prescription.photo;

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
import evnelia.net.prescription.photo.PhotoPresCountTask;
import evnelia.net.res.prescriptions.photo.PhotoPresCountRes;
import evnelia.ui.activity.apply.ApplyContinuationActivity;
import evnelia.ui.prescription.PhotoPrescriptionPage;
import evnelia.ui.view.tab.TabPres;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;

public class PhotoPrescriptionActivity extends MBaseNormalBar {
    private PhotoPresCountTask presCountManager;
    private ViewPager viewPager;
    private TabPres indicator;
    private MBasePageStringAdapter adapter;
    /**
     * Each array index is at once the page index, the tab index and the count slot, so this order
     * must match photoCountDta: all, applying, renewed, refused.
     */
    private String[] titles = {"全部", "申请中", "已续方", "已拒绝"};

    private ArrayList<String> getTitles() {
        return new ArrayList(Arrays.asList(titles));
    }

    private ArrayList<MBaseViewPage> getViews() {
        ArrayList<MBaseViewPage> views = new ArrayList<>();
        for (int i = 0; i < titles.length; i++)
            views.add(new PhotoPrescriptionPage(this, i));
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

    private void photoCountDta(PhotoPresCountRes res) {
        // Each tab shows its matching total from the response, so index 0 gets allCount and index
        // 3 gets cancleCount.
        indicator.countRest(0, res.allCount);
        indicator.countRest(1, res.applyCount);
        indicator.countRest(2, res.continuationCount);
        indicator.countRest(3, res.cancleCount);
    }

    private void setTadIcon(TabLayout tabLayout) {
        // This runs after setupWithViewPager, which creates the tabs that getTabAt returns; each
        // tab gets an inflated view with its title in color66.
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
            // Code 127 carries a PhotoPresCountRes and code 128 only shows the error text; the
            // base class receives every callback afterwards.
            case 127:
                photoCountDta((PhotoPresCountRes) data);
                break;
            case 128:
                ToastUtil.showToast(error);
                break;
        }
        super.OnBack(what, data, error, codeN);
    }

    public void doRequestData() {
        // The task is created on the first call and reused, so each later call sends the same
        // request again.
        if (presCountManager == null) {
            presCountManager = new PhotoPresCountTask(this);
        }
        presCountManager.request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evnelia_activity_photo_prescription);
        setBarBack();
        setBarColor();
        setBarTvText(1, "我的拍照续方");
        initViewpager();
        doRequestData();
    }

    @Override
    protected void option() {
        ActivityNavigator.startActivity(ApplyContinuationActivity.class);
    }

}
