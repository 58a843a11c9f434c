/*
 * Shows a patient's prescriptions in two tabs, titled unpaid and paid, for the patient and
 * hospital id passed as "bean" and "arg0", above a banner with the number of orders in delivery.
 * ShippingCountTask fetches that number, and its reply comes to OnBack with request id 300 on
 * success or 301 on failure. Pages can shift the number with setDistributionCount(int) or ask for
 * a new fetch with setDistributionRest, and an ItemIndex event with position 1 makes both pages
 * reload.
 */
package mroom.ui.activity.prescription;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import modulebase.net.res.pat.IllPatRes;
import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;

import lorrizo.ui.activity.express.ExpressActivity;

import mroom.R;
import mroom.net.prescription.ShippingCountTask;
import mroom.ui.items.ItemIndex;
import mroom.ui.prescription.IllPatListPage;
import mroom.ui.prescription.PrescriptionDistributionPage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrescriptionsActivity extends MBaseNormalBar {

    private MBasePageStringAdapter adapter;

    /**
     * Number of orders in delivery; 0 selects the record banner, and setDistributionCount(int)
     * keeps it from going below 0.
     */
    private int count;

    /**
     * Built in onCreate before the first doRequest call, which depends on it.
     */
    ShippingCountTask manager;

    private ImageView distributionIv;
    private TextView distributionTv;


    private ArrayList<String> getTitles() {
        // Title order must match getViews, as onBack reaches the pages by index 0 and 1.
        ArrayList<String> titles = new ArrayList<>();
        titles.add("待支付");
        titles.add("已支付");
        return titles;
    }

    private ArrayList<MBaseViewPage> getViews() {
        IllPatRes pat = (IllPatRes) getObjectExtra("bean");
        String hosId = getStringExtra("arg0");

        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        pages.add(new IllPatListPage(this, pat, hosId));
        pages.add(new PrescriptionDistributionPage(this, pat, hosId));
        return pages;
    }

    private void setDistributionCount() {
        // With 0 the banner shows the record icon and text; with 2 it shows the delivery icon and
        // "您有2个订单正在配送中".
        if (count == 0) {
            distributionIv.setImageResource(R.drawable.prescription_distribution_record);
            distributionTv.setText("药品配送记录");
        } else {
            distributionIv.setImageResource(R.drawable.prescription_distribution);
            distributionTv.setText("您有" + count + "个订单正在配送中");
        }
    }

    @Override
    public void OnBack(int requestId, Object data, String info, String option) {
        // Code 300 ends loading and, if data is not null, unboxes it as the count; 301 shows
        // failure; any other id only reaches super, which is called in every case.
        switch (requestId) {
            case 300:
                loadingSucceed();
                if(data==null) break;
                // data must be an Integer for this cast; any other type throws ClassCastException.
                count = (int) data;
                setDistributionCount();
                break;
            case 301:
                loadingFailed();
                break;
        }
        super.OnBack(requestId, data, info, option);
    }

    @Override
    protected void doRequest() {
        manager.request();
    }

    public void setDistributionCount(int count) {
        // The argument is a change, not a total: with count 1 and a change of -2 the sum is -1,
        // clamped to 0, so the banner goes back to the record text.
        this.count += count;
        if (this.count < 0) this.count = 0;
        setDistributionCount();
    }

    public void setDistributionRest(int count){
        // The count is fetched again from the task instead of being changed here.
        doRequest();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.prescription_distribution_rl) {
            ActivityNavigator.startActivity(ExpressActivity.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ItemIndex event) {
        // Only events aimed at this class by name are handled; position 1 makes both pages run
        // their requests again.
        if (!event.isTarget(getClass().getName())) return;

        switch (event.position) {
            case 1:
                // 刷新
                ((IllPatListPage) adapter.pagers.get(0)).doRequest();
                ((PrescriptionDistributionPage) adapter.pagers.get(1)).doRequest();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescriptions, true);

        setBarTvText(1, "处方检查");
        setBarBack();
        setBarColor();

        findViewById(R.id.prescription_distribution_rl).setOnClickListener(this);
        distributionTv = (TextView) findViewById(R.id.prescription_distribution_tv);
        distributionIv = (ImageView) findViewById(R.id.prescription_distribution_iv);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.view_pager_indicator);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);

        ArrayList<MBaseViewPage> pages = getViews();
        ArrayList<String> titles = getTitles();

        adapter = new MBasePageStringAdapter(pages, titles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        manager = new ShippingCountTask(this);

        EventBus.getDefault().register(this);

        // First fetch of the delivery count, after the views and manager are ready.
        doRequest();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
