/*
 * Tabbed search screen for doctors or nurses: three pages are built up front, one per tab, and
 * onSelectPager swaps the chosen page's view into the frame. arg1 sets the doctor type passed to
 * the first page. An optional bean department is copied into a DeptsMinorRes for that page.
 */
package dranodor.ui.activity.doc;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.library.baseui.utils.number.NumberParser;

import mhos.net.res.registered.DeptsMinorRes;
import modulebase.data.doc.DeptsMinorBean;
import modulebase.ui.pages.MBaseViewPage;

import dranodor.R;
import dranodor.ui.action.MDocQueryActionBar;
import dranodor.ui.pages.query.MDocQueryDocPager;
import brirolin.ui.consult.ChoicenessQueryPage;
import brirolin.ui.consult.MDocQueryConsultMePager;

/**
 * 找医生/护士: arg0 标签页, arg1 docType(0 医生, 1 护士, 2 复诊续方, 3 筛查); bean 可带科室(DeptsMinorBean)
 */
public class MDocQueryActivity extends MDocQueryActionBar {
    private MBaseViewPage[] pages = new MBaseViewPage[3];
    private FrameLayout contentFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_query);
        setBarColor();
        setBarBack();
        contentFl = (FrameLayout) findViewById(R.id.query_fl);
        int docType = NumberParser.parseInt(getStringExtra("arg1"), 0);
        DeptsMinorBean bean = (DeptsMinorBean) getObjectExtra("bean");
        DeptsMinorRes dept = null;
        // Only deptCode and deptName carry over; without a bean, the first page gets a null
        // department.
        if (bean != null) {
            dept = new DeptsMinorRes();
            dept.deptCode = bean.deptCode;
            dept.deptName = bean.deptName;
        }
        pages[0] = new MDocQueryDocPager(this, docType, dept);
        pages[1] = new ChoicenessQueryPage(this);
        pages[2] = new MDocQueryConsultMePager(this);
        int[] tabs = {R.id.tab_1_rl, R.id.tab_2_rl, R.id.tab_3_rl};
        for (int i = 0; i < pages.length; i++) {
            // A null slot hides its tab, keeping tabs and pages in step.
            findViewById(tabs[i]).setVisibility(pages[i] == null ? View.GONE : View.VISIBLE);
        }
        int index = NumberParser.parseInt(getStringExtra("arg0"), 0);
        // Falls back to tab 0 when arg0 is out of range or its page is null: "4" gives 0.
        onTabChange(index >= 0 && index < pages.length && pages[index] != null ? index : 0);
    }

    @Override
    protected boolean onSelectPager(int index) {
        if (pages[index] == null) {
            return false;
        }
        // Clears the frame first so only the chosen page's view stays attached, then resumes that
        // page.
        contentFl.removeAllViews();
        contentFl.addView(pages[index].getView());
        pages[index].onResume();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Every built page is released, not just the visible one.
        for (MBaseViewPage page : pages) {
            if (page != null) {
                page.onDestory();
            }
        }
        super.onDestroy();
    }
}
