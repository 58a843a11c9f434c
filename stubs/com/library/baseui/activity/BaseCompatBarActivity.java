/*
 * Builds each screen inside a RelativeLayout root made in onCreate, so setContentView only works
 * after onCreate has run. Every setContentView overload ends in the (View, barLayout, withLoading)
 * form: it clears the root and adds a bar, either the given bar layout or, when isBarShow allows
 * it, a made bar of three TextViews (left goes back, right calls option). It then places the
 * content below the bar and, if asked, a LoadingStateView over the content, whose retry calls
 * loadingRest and then doRequest. The bar-text and loading helpers do nothing when the made bar or
 * the loading view is missing.
 */
package com.library.baseui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.view.loading.LoadingStateView;

/**
 * Stand-in for the maker's UI library (not served): a screen with a title bar (slots 0 left,
 * 1 title, 2 right button), the content below it and a loading view over the content that shows
 * loading, failed (tap to retry) and empty states.
 */
public class BaseCompatBarActivity extends BaseCompatActivity {

    public static final int BAR_ID = 0x7f7e0001;
    public static final int BAR_LEFT_ID = 0x7f7e0002;
    public static final int BAR_TITLE_ID = 0x7f7e0003;
    public static final int BAR_RIGHT_ID = 0x7f7e0004;
    public static final int LOADING_ID = 0x7f7e0005;
    private static final int BAR_COLOR = 0xFF0893FF;

    private RelativeLayout root;
    protected View barView;
    private View barLine;
    private TextView[] barTexts;
    private LoadingStateView loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = new RelativeLayout(this);
        root.setBackgroundColor(0xFFF5F5F5);
        contentView(root);
    }

    /**
     * Called once with the root layout, before any content is set.
     */
    protected void contentView(RelativeLayout root) {
    }

    protected boolean isBarShow() {
        return true;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(layoutResID, false);
    }

    public void setContentView(int layoutResID, boolean withLoading) {
        setContentView(layoutResID, 0, withLoading);
    }

    /**
     * barLayout 0 is the standard bar; another layout is used as the bar as it is.
     */
    protected void setContentView(int layoutResID, int barLayout, boolean withLoading) {
        View content = LayoutInflater.from(this).inflate(layoutResID, root, false);
        setContentView(content, barLayout, withLoading);
        initView();
    }

    /**
     * Called once the content and an own bar layout are set: the screen finds its bar's views.
     */
    protected void initView() {
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, false);
    }

    public void setContentView(View view, boolean withLoading) {
        setContentView(view, 0, withLoading);
    }

    protected void setContentView(View content, int barLayout, boolean withLoading) {
        root.removeAllViews();
        barView = null;
        if (barLayout != 0) {
            barView = LayoutInflater.from(this).inflate(barLayout, root, false);
        } else if (isBarShow()) {
            barView = createBar();
        }
        if (barView != null) {
            barView.setId(BAR_ID);
            root.addView(barView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    barLayout != 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : dp(48)));
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (barView != null) {
            params.addRule(RelativeLayout.BELOW, BAR_ID);
        }
        root.addView(content, params);
        loadingView = null;
        if (withLoading) {
            loadingView = new LoadingStateView(this, new LoadingStateView.OnRetryListener() {
                @Override
                public void onRetry(int state) {
                    loadingRest();
                    doRequest();
                }
            });
            loadingView.setId(LOADING_ID);
            root.addView(loadingView, new RelativeLayout.LayoutParams(params));
            loadingRest();
        }
        super.setContentView(root);
    }

    private View createBar() {
        RelativeLayout bar = new RelativeLayout(this);
        bar.setBackgroundColor(Color.WHITE);
        barTexts = new TextView[3];
        int[] ids = {BAR_LEFT_ID, BAR_TITLE_ID, BAR_RIGHT_ID};
        int[] rules = {RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_IN_PARENT, RelativeLayout.ALIGN_PARENT_RIGHT};
        for (int i = 0; i < 3; i++) {
            TextView tv = new TextView(this);
            tv.setId(ids[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setPadding(dp(12), 0, dp(12), 0);
            tv.setTextColor(0xFF333333);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, i == 1 ? 18 : 15);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.addRule(rules[i]);
            bar.addView(tv, lp);
            barTexts[i] = tv;
        }
        barTexts[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackBar();
            }
        });
        barTexts[2].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                option();
            }
        });
        barLine = new View(this);
        barLine.setBackgroundColor(0xFFDDDDDD);
        RelativeLayout.LayoutParams lineParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lineParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bar.addView(barLine, lineParams);
        return bar;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private TextView barText(int index) {
        if (barTexts == null || index < 0 || index >= barTexts.length) {
            return null;
        }
        return barTexts[index];
    }

    public void setBarTvText(int index, String text) {
        TextView tv = barText(index);
        if (tv != null) {
            tv.setText(text);
        }
    }

    public void setBarTvText(int index, int color, String text) {
        TextView tv = barText(index);
        if (tv != null) {
            tv.setTextColor(color);
            tv.setText(text);
        }
    }

    public void setBarBack() {
        setBarTvText(0, "返回");
    }

    public void setBarBack(int drawable) {
        TextView tv = barText(0);
        if (tv != null) {
            tv.setText("");
            tv.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0);
        }
    }

    public void setBarBackClose() {
        setBarTvText(0, "关闭");
    }

    /**
     * The bar in the app's colour, with white text.
     */
    public void setBarColor() {
        if (barView == null || barTexts == null) {
            return;
        }
        barView.setBackgroundColor(BAR_COLOR);
        for (TextView tv : barTexts) {
            tv.setTextColor(Color.WHITE);
        }
        setBarLineShow(false);
    }

    public void setBarLineShow(boolean show) {
        if (barLine != null) {
            barLine.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void barViewGone() {
        if (barView != null) {
            barView.setVisibility(View.GONE);
        }
    }

    protected void onBackBar() {
        onBackPressed();
    }

    /**
     * The right bar button.
     */
    protected void option() {
    }

    /**
     * Loads the screen's data; the failed view's retry and pull-to-refresh call it again.
     */
    protected void doRequest() {
    }

    /**
     * Images of the loading, (unused) and failed states.
     */
    protected int[] getLoadingImg() {
        return new int[]{0, 0, 0};
    }

    /**
     * Back to the loading state.
     */
    public void loadingRest() {
        if (loadingView != null) {
            loadingView.show(1, getLoadingImg()[0], "加载中...", false);
        }
    }

    public void loadingSucceed() {
        if (loadingView != null) {
            loadingView.hide();
        }
    }

    /**
     * isEmpty shows the empty state with its image and hint; isResume lets a tap load again.
     */
    public void loadingSucceed(boolean isEmpty, int img, String hint, boolean isResume) {
        if (!isEmpty) {
            loadingSucceed();
        } else if (loadingView != null) {
            loadingView.show(3, img, hint, isResume);
        }
    }

    public void loadingFailed() {
        if (loadingView != null) {
            loadingView.show(2, getLoadingImg()[2], "加载失败，点击重试", true);
        }
    }
}
