/*
 * Keeps the tab row and a ViewPager in step. Swipes select the tab without notifying, and taps
 * move the pager through this class's own listener.
 */
package dranodor.ui.view.tab;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 消息页的标签: 跟随 ViewPager, 标签上的提示点表示有未读
 */
public class TabMsgNew extends TabLayoutView implements TabLayoutView.OnTabOptionListener {
    private ViewPager pager;

    public TabMsgNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnTabOptionListener(this);
    }

    public void setupWithViewPager(ViewPager pager) {
        this.pager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Passing false keeps onTabOption from firing and setting the pager item again.
                setTabSelected(position, false);
            }
        });
    }

    public void setTabMain() {
        // Notifies the listener, so the pager also moves to page 0. setupWithViewPager must
        // already have run, or pager is null.
        setTabSelected(0, true);
    }

    @Override
    public void onTabOption(int index) {
        pager.setCurrentItem(index);
    }
}
