/*
 * Date tabs whose labels come from two lists that must be set before setTabMain runs after the
 * pager is attached.
 */
package mroom.ui.view;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 日期标签：每页一个标签，标签下方是日期（第一页不限日期，没有日期）
 */
public class MRoomTab extends TabLayout {

    private List<String> txts = new ArrayList<>();
    private List<String> times = new ArrayList<>();

    public MRoomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabTxt(List<String> txts) {
        this.txts = txts;
    }

    public void setTabTimes(List<String> times) {
        this.times = times;
    }

    /**
     * 在 setupWithViewPager 之后给标签写上星期和日期
     */
    public void setTabMain() {
        // Tab i shows txts[i], and from the second tab on it adds a second line with times[i-1];
        // for example, tab 2 reads txts[2] + "\n" + times[1]. The loop stops at the shorter of the
        // tab count and txts, and tabs past the end of times get no date.
        for (int i = 0; i < getTabCount() && i < txts.size(); i++) {
            String time = i > 0 && i <= times.size() ? "\n" + times.get(i - 1) : "";
            getTabAt(i).setText(txts.get(i) + time);
        }
    }
}
