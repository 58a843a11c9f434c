package com.library.baseui.view.page;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Stand-in for the maker's UI library (not served): a pull-to-refresh layout that leaves
 * sideways drags to a ViewPager inside it.
 */
public class ViewPagerSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX, startY;
    private boolean sideways;

    public ViewPagerSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                sideways = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!sideways) {
                    sideways = Math.abs(ev.getX() - startX) > Math.abs(ev.getY() - startY);
                }
                if (sideways) {
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
