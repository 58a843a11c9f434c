/*
 * An activity base whose title bar (layout action_bar_doc_tag) has left, title and right text
 * views plus a doctor-tag marker, all hidden in initView. Subclasses show them through setBarBack,
 * setBarTvText and setMeDocTag, addressing views by alignType 0 left, 1 title, 2 right. Clicks
 * route through onBarClick: left goes back, right calls option(), and other wired views reach the
 * onClick(int) hook. Colors requested before the views exist are cached and applied in initView.
 */
package dranodor.ui.action;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.library.baseui.view.text.TextViewDrawableUtil;

import modulebase.ui.activity.MBaseActivity;
import dranodor.R;

/**
 * app模块 TAGActtionBar
 */
public class MDocTagActionBar extends MBaseActivity implements View.OnClickListener {
    private TextView leftTv, titleTv, rightTv, meDocTagTv;
    private int clors[];//颜色的值

    @Override
    protected void initView() {
        leftTv = (TextView) findViewById(R.id.bar_left_tv);
        titleTv = (TextView) findViewById(R.id.bar_title_tv);
        rightTv = (TextView) findViewById(R.id.bar_right_tv);
        meDocTagTv = (TextView) findViewById(R.id.bar_doc_tag_tv);
        leftTv.setVisibility(View.GONE);
        titleTv.setVisibility(View.GONE);
        rightTv.setVisibility(View.GONE);
        meDocTagTv.setVisibility(View.GONE);
        setViewColor();
        setTvOnClick();
    }

    public void setBarBack() {
        // alignType 0 puts the back icon with empty text on the left view before showing it.
        setBarTvText(0, R.mipmap.back, "", 0);
        leftTv.setVisibility(View.VISIBLE);
    }

    protected void setBarTvText(int alignType, int drIco, String text, int colorId) {
        TextViewDrawableUtil.setTextDrawable(this, getTv(alignType), drIco, text, colorId);
    }

    /**
     * Empty or null text hides the view. alignType must be 0, 1 or 2, since getTv returns null
     * otherwise.
     */
    public void setBarTvText(int alignType, String text) {
        TextView tv = getTv(alignType);
        tv.setText(text);
        tv.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }


    /**
     * Maps 0, 1 and 2 to left, title and right; the doctor-tag view cannot be reached this way.
     */
    private TextView getTv(int alignType) {
        switch (alignType) {
            case 0:
                return leftTv;
            case 1:
                return titleTv;
            case 2:
                return rightTv;
        }
        return null;
    }

    protected void actionBarHide(boolean ishide) {
        // barView comes from the base class and must exist, i.e. after setContentView.
        barView.setVisibility(ishide ? View.GONE : View.VISIBLE);
    }

    public void setBarColor() {
        // Left and title text dark grey, right text blue, bar background white.
        setViewColor(0xff333333, 0xff333333, 0xff3b9dff, 0xffffffff);
    }

    protected void setMeDocTag(boolean isShow) {
        meDocTagTv.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 使用系统标题颜色
     */
    private void setViewColor() {
        if (clors == null)
            return;
        setViewColor(clors[0], clors[1], clors[2], clors[3]);
    }

    /**
     * 设置颜色
     */
    private void setViewColor(int leftColor, int titleColor, int rightColor, int barColor) {
        // All four views must exist to apply at once; otherwise the colors are stored in order
        // left, title, right, bar for initView.
        if (barView != null && leftTv != null && titleTv != null && rightTv != null) {
            barView.setBackgroundColor(barColor);
            leftTv.setTextColor(leftColor);
            titleTv.setTextColor(titleColor);
            rightTv.setTextColor(rightColor);
            return;
        }
        clors = new int[4];
        clors[0] = leftColor;
        clors[1] = titleColor;
        clors[2] = rightColor;
        clors[3] = barColor;
        return;
    }

    /**
     * All four setContentView overloads wrap the content in the same tag bar layout; the
     * single-argument forms pass false for isTitle.
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID, R.layout.action_bar_doc_tag, false);
    }

    @Override
    public void setContentView(int layoutResID, boolean isTitle) {
        super.setContentView(layoutResID, R.layout.action_bar_doc_tag, isTitle);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view, R.layout.action_bar_doc_tag, false);
    }

    @Override
    public void setContentView(View view, boolean isTitle) {
        super.setContentView(view, R.layout.action_bar_doc_tag, isTitle);
    }

    protected void setTvOnClick() {
        leftTv.setOnClickListener(this);
        rightTv.setOnClickListener(this);
        titleTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        onBarClick(view.getId());
    }


    /**
     * Left and right clicks are handled here and return; any other id, such as the title view,
     * goes to the subclass hook.
     */
    private void onBarClick(int id) {
        if (id == R.id.bar_left_tv) {
            onBackPressed();
            return;
        }
        if (id == R.id.bar_right_tv) {
            option();
            return;
        }
        // The int argument selects the protected onClick(int) overload, not onClick(View), so this
        // does not recurse.
        onClick(id);
    }

    protected void option(){}
    protected  void onClick(int id){}
}
