/*
 * Banner carousel that pauses a surrounding SwipeRefreshLayout while a finger is on it, so
 * sideways swipes do not start a pull-to-refresh. Ads arrive as SysAdSetting objects, and only
 * their image urls reach the base banner.
 */
package mroom.ui.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import evnelia.net.res.homebanner.SysAdSetting;
import modulebase.ui.view.banner.BannerRl;

/**
 * 网络门诊首页轮播图；手指在图上时下拉刷新暂停，左右滑动不会触发刷新
 */
public class MRoomBannerRl extends BannerRl {

    private SwipeRefreshLayout swipeLayout;

    public MRoomBannerRl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeLayout(SwipeRefreshLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    public void setData(List<SysAdSetting> ads) {
        List<String> urls = new ArrayList<>();
        // A null ad list gives an empty url list instead of an error.
        if (ads != null) {
            for (SysAdSetting ad : ads) {
                urls.add(ad.adUrl);
            }
        }
        setUrls(urls);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (swipeLayout != null) {
            // Intercept sees every gesture before the children do. Refresh is turned off on down
            // and back on at up or cancel. The event is still passed to the base class, so the
            // banner's own scrolling is not affected.
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_DOWN) swipeLayout.setEnabled(false);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) swipeLayout.setEnabled(true);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
