/*
 * An activity base whose title bar (layout action_bar_doc_query) holds three tabs, an unread badge
 * and an optional back button. initView looks up the views, wires clicks, and applies any colors
 * cached before the bar existed. A tab tap goes from onClick through onBarClick to onTabChange,
 * which asks the subclass hook onSelectPager for approval and then marks exactly one tab label
 * selected and shows only its indicator. Subclasses override onSelectPager to switch their own
 * content.
 */
package dranodor.ui.action;

import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewDrawableUtil;

import modulebase.ui.activity.MBaseActivity;
import dranodor.R;

/**
 * app模块: 带有上面切换标签页
 */

public class MDocQueryActionBar extends MBaseActivity implements android.view.View.OnClickListener {

    /**
     * Indexes 0 to 2 match tab_1 to tab_3, and onTabChange loops over this length.
     */
    public TextView tabValue[] = new TextView[3];//显示或隐藏
    private TextView leftTv;
    private TextView unreadTv;
    private TextView tabIndicator[] = new TextView[3];//显示或隐藏
    /**
     * Set only when colors were requested before the views existed: [0] is the back-text color and
     * [1] the bar background.
     */
    private int clors[];//颜色的值
    /**
     * -1 means no tab is chosen yet, so the first onTabChange for any index, 0 included, goes
     * through.
     */
    private int indexPager = -1;

    @Override
    protected void initView() {
        unreadTv = (TextView) findViewById(R.id.unread_tv);
        leftTv = (TextView) findViewById(R.id.bar_left_tv);
        leftTv.setVisibility(View.GONE);

        tabValue[0] = (TextView) findViewById(R.id.tab_value_1_tv);
        tabValue[1] = (TextView) findViewById(R.id.tab_value_2_tv);
        tabValue[2] = (TextView) findViewById(R.id.tab_value_3_tv);
        tabIndicator[0] = (TextView) findViewById(R.id.tab_line_1_tv);
        tabIndicator[1] = (TextView) findViewById(R.id.tab_line_2_tv);
        tabIndicator[2] = (TextView) findViewById(R.id.tab_line_3_tv);

        findViewById(R.id.tab_1_rl).setOnClickListener(this);
        findViewById(R.id.tab_2_rl).setOnClickListener(this);
        findViewById(R.id.tab_3_rl).setOnClickListener(this);
        // Must come after leftTv is assigned; otherwise setViewColor would re-cache the colors
        // instead of applying them.
        setViewColor();
        setTvOnClick();
    }

    /**
     * 点击事件
     */
    private void onBarClick(int id) {
        // Separate ifs rather than else-if, but since the ids differ at most one branch runs.
        if (id == R.id.bar_left_tv) {
            onBackPressed();
        }
        if (id == R.id.tab_1_rl) {
            onTabChange(0);
        }
        if (id == R.id.tab_2_rl) {
            onTabChange(1);
        }
        if (id == R.id.tab_3_rl) {
            onTabChange(2);
        }
    }

    public void setBarBack() {
        TextViewDrawableUtil.setTextDrawable(this, leftTv, R.mipmap.back, "", 0);
        leftTv.setVisibility(View.VISIBLE);
    }

    public void setBarColor() {
        setViewColor(0xff333333, 0xffffffff);
    }

    /**
     * Zero hides the badge and leaves its old text; e.g. un = 5 shows "5".
     */
    protected void setUnresd(int un) {
        unreadTv.setVisibility(un == 0 ? View.GONE : View.VISIBLE);
        if (un == 0)
            return;
        unreadTv.setText("" + un);
    }

    /**
     * Hides tabs 1 and 2 so only the third is visible; the selected index is not changed.
     */
    protected void setOnlyShowMe() {
        findViewById(R.id.tab_1_rl).setVisibility(View.GONE);
        findViewById(R.id.tab_2_rl).setVisibility(View.GONE);
    }

    /**
     * 使用系统标题颜色
     */
    private void setViewColor() {
        if (clors == null)
            return;
        setViewColor(clors[0], clors[1]);
    }

    /**
     * 设置颜色
     */
    private void setViewColor(int leftColor, int barColor) {
        // Applies the colors at once when the bar and back view exist. Otherwise it stores them,
        // e.g. setBarColor before setContentView caches {0xff333333, 0xffffffff} for initView.
        if (barView != null && leftTv != null) {
            barView.setBackgroundColor(barColor);
            leftTv.setTextColor(leftColor);
            return;
        }
        clors = new int[2];
        clors[0] = leftColor;
        clors[1] = barColor;
        return;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Wraps the caller's layout with the tab bar layout and passes false for isTitle.
        super.setContentView(layoutResID, R.layout.action_bar_doc_query,false);
    }

    @Override
    public void setContentView(int layoutResID, boolean isTitle) {
        super.setContentView(layoutResID, R.layout.action_bar_doc_query,isTitle);
    }

    protected void setTvOnClick() {
        leftTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onBarClick(view.getId());
    }


    protected boolean onSelectPager(int index) {
        return true;
    }

    /**
     * 页面切换
     */
    protected void onTabChange(int index) {
        // A repeat tap on the current tab skips the hook and any redraw.
        if (indexPager == index)
            return;
        // A false return leaves both the highlight and indexPager as they were.
        if (!onSelectPager(index))
            return;
        for (int i = 0; i < tabValue.length; i++) {
            boolean isSelect = i == index ? true : false;
            tabValue[i].setSelected(isSelect);
            tabIndicator[i].setVisibility(isSelect ? View.VISIBLE : View.INVISIBLE);
        }
        if (indexPager == -1) {
            indexPager = index;
            return;
        }
        indexPager = index;

    }
}
