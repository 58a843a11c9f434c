/*
 * Shows tabs whose custom views come from the evnelia_tab_pres layout, each holding a label
 * (tad_tv) and a count badge (tab_count_tv). Callers pass labels to setTabTxt, then call
 * setTextTab to attach a view per label. Every countAdd, countDelecte and countRest variant goes
 * through the private setCount, which reads the badge number back from its text, changes it and
 * hides the badge at zero; setCount(int, String) rewrites the label instead.
 */
package evnelia.ui.view.tab;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import com.library.baseui.utils.number.NumberParser;

import evnelia.R;

/**
 * Tab Layout 父类
 */
public class TabPres extends TabLayout{
    private String[] tabTxts;
    private ArrayList<Integer> icons;
    private TextView[] textViews;
    public TabPres(Context context) {
        super(context);
    }

    public TabPres(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabPres(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shared badge update: the badge's current text is parsed back into num, then type chooses
     * add, subtract or overwrite by n. The tab must already carry the custom view from setTextTab,
     * and positions at or past getTabCount() are ignored.
     */
    private void setCount(int pos, int type, int n) {
        if (pos >= getTabCount() ) {
            return;
        }
        Tab tab = getTabAt(pos);
        TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tab_count_tv);
        int num = NumberParser.parseInt(tv.getText().toString(), 0);
        switch (type) {
            case type_add:
                num += n;
                break;
            case type_dlt:
                num -= n;
                break;
            case type_rst:
                num = n;
                break;
        }

        // Clamps at zero and hides the badge there: a badge showing 2 after
        // countDelecteNumber(pos, 5) gives -3, stored as 0 and set GONE; any positive result is
        // shown VISIBLE.
        if (num <= 0) {
            num = 0;
        }
        int vis = num == 0 ? GONE : VISIBLE;
        tv.setText(String.valueOf(num));
        tv.setVisibility(vis);
    }

    /**
     * Operation codes for setCount; a type matching none of them leaves the parsed number
     * unchanged apart from the clamp.
     */
    private final static int type_add = 1;//"加"
    private final static int type_dlt = 2;//"减"
    private final static int type_rst = 3;//"重置"

    public void countAdd(int pos) {
        countAdd(pos, 1);
    }

    public void countAdd(int pos, int n) {
        setCount(pos, type_add, n);
    }

    public void countAdd(int pos, String n) {
        countAdd(pos, NumberParser.parseInt(n));
    }

    public void countDelecte(int pos) {
        countDelecteNumber(pos, 1);
    }

    public void countDelecteNumber(int pos, int n) {
        setCount(pos, type_dlt, n);
    }

    public void countDelecteNumber(int pos, String n) {
        countDelecteNumber(pos, NumberParser.parseInt(n));
    }

    public void countRest(int pos, int n) {
        setCount(pos, type_rst, n);
    }

    public void countRest(int pos, String n) {
        countRest(pos, NumberParser.parseInt(n));
    }

    /**
     * Replaces tab pos's label text with n and recolours it to color66; out-of-range positions are
     * skipped the same way, and the badge is left alone.
     */
    public void setCount (int pos, String n){
        if (pos >= getTabCount() ) {
            return;
        }
        Tab tab = getTabAt(pos);
        TextView tv = (TextView) tab.getCustomView().findViewById(R.id.tad_tv);
        tv.setTextColor(ContextCompat.getColor(getContext(),R.color.color66));

        tv.setText(n);
    }
    public void setIcon(ArrayList<Integer> icons) {
        this.icons = icons;
    }

    /**
     * 设置标签文字，需在 setTextTab 之前调用
     */
    public void setTabTxt(String[] txtm) {
        // txtm must not be null, as its length is read at once to size textViews.
        this.tabTxts = txtm;
        textViews=new TextView[tabTxts.length];
    }


    /**
     * Inflates evnelia_tab_pres for each label and sets it as tab i's custom view. It does
     * nothing when the labels are null or empty. The count methods look up tad_tv and tab_count_tv
     * inside this view.
     */
    public void setTextTab() {

        if (tabTxts == null || tabTxts.length < 1) {
            return;
        }

        for (int i = 0; i < tabTxts.length; i++) {
            newTab();
            Tab tab = getTabAt(i);
            TextView tv;
            View v = LayoutInflater.from(getContext()).inflate((R.layout.evnelia_tab_pres),null);
            tv = (TextView) v.findViewById(R.id.tad_tv);
            tv.setText(tabTxts[i]);
            tab.setCustomView(v);

            }
        }
}
