/*
 * Horizontal row of equal-width text tabs built from a title array. setTab recomputes each tab's
 * text and colour from its title, its prompt flag and whether it is the selected index. The
 * selection is a single index that starts at -1 for none. setTabSelected repaints the old and new
 * tabs and notifies the listener only when asked to.
 */
package dranodor.ui.view.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 一排标签: 选中的标签为蓝色, 每个标签可带一个提示点(●)
 */
public class TabLayoutView extends LinearLayout {
    private TextView[] tabs = new TextView[0];
    private String[] titles = new String[0];
    private boolean[] prompts = new boolean[0];
    private int selected = -1;
    private OnTabOptionListener listener;

    public TabLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabTitle(String[] titles) {
        // Rebuilds every tab and resets all prompts to false. selected keeps its previous value.
        removeAllViews();
        this.titles = titles;
        tabs = new TextView[titles.length];
        prompts = new boolean[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps pass true, so the listener hears about user selections.
                    setTabSelected(index, true);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            tabs[i] = tab;
            setTab(i);
        }
    }

    public void setTabVisibility(int index, boolean visible) {
        // index must be within the titles given to setTabTitle.
        tabs[index].setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTabPrompt(int index, boolean prompt) {
        prompts[index] = prompt;
        setTab(index);
    }

    /**
     * @param option true: 告知监听者(用户点选)
     */
    public void setTabSelected(int index, boolean option) {
        int old = selected;
        selected = index;
        // old is -1 before the first selection, so there is no previous tab to repaint.
        if (old >= 0) {
            setTab(old);
        }
        setTab(index);
        if (option && listener != null) {
            listener.onTabOption(index);
        }
    }

    public int getTabSelected() {
        return selected;
    }

    private void setTab(int index) {
        tabs[index].setText(titles[index] + (prompts[index] ? " ●" : ""));
        // The selected tab gets an opaque ARGB colour and the others dark gray. Title 消息 with its
        // prompt set reads 消息 ●.
        tabs[index].setTextColor(index == selected ? 0xFF0893FF : Color.DKGRAY);
    }

    public void setOnTabOptionListener(OnTabOptionListener listener) {
        this.listener = listener;
    }

    public interface OnTabOptionListener {
        void onTabOption(int index);
    }
}
