/*
 * Builds a tabbed report screen. Type "2" gets four CheckReportPage pages, one per time range, and
 * any other type gets a single page under the title. Every page shares the patient, hospital and
 * exam-type extras.
 */
package mhos.ui.activity.check;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import mhos.R;
import mhos.ui.check.report.CheckReportPage;

import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.MBasePageStringAdapter;
import modulebase.ui.pages.MBaseViewPage;

/**
 * 报告单: bean 就诊人, arg0 类型（"1-1"/"1-2" 检查, "2" 检验）, arg1 医院id, arg2 医院名, arg3 检查类型,
 * arg4 标题。检验按时间范围分页。
 */
public class ChecksActivity extends MBaseNormalBar {

    private static final String[] RANGES = {"近7天", "近3个月", "近6个月", "近1年"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_medicals);
        setBarColor();
        setBarBack();
        IllPatRes pat = (IllPatRes) getObjectExtra("bean");
        String type = getStringExtra("arg0");
        // TextUtils.isEmpty covers both null and "", so a missing arg4 falls back to 检验报告.
        String title = TextUtils.isEmpty(getStringExtra("arg4")) ? "检验报告" : getStringExtra("arg4");
        setBarTvText(1, title);
        String[] titles = "2".equals(type) ? RANGES : new String[]{title};
        ArrayList<MBaseViewPage> pages = new ArrayList<>();
        ArrayList<String> tabs = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            // i is the page index, 0 to 3 when the ranges are used; the last argument is always
            // null.
            pages.add(new CheckReportPage(this, type, i, pat, getStringExtra("arg1"), getStringExtra("arg2"), getStringExtra("arg3"), null));
            tabs.add(titles[i]);
        }
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new MBasePageStringAdapter(pages, tabs));
        TabLayout indicator = (TabLayout) findViewById(R.id.view_pager_indicator);
        indicator.setupWithViewPager(pager);
        // With a single page the tab row is hidden.
        indicator.setVisibility(pages.size() > 1 ? View.VISIBLE : View.GONE);
    }
}
