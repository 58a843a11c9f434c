/*
 * Turns the bar's scroll offset into a three-way state and passes it, with the raw offset and
 * range, to one listener on every offset change.
 */
package modulebase.ui.view.bar;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;

/**
 * A collapsing bar that reports its state with each offset: 1 expanded, 2 collapsed, 0 between.
 */
public class AppBarLayoutCustom extends AppBarLayout implements AppBarLayout.OnOffsetChangedListener {

    public interface AppBarChangeListener {
        void onAppBarChange(AppBarLayout appBarLayout, int state, int verticalOffset, int totalScrollRange);
    }

    private AppBarChangeListener listener;

    public AppBarLayoutCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnOffsetChangedListener(this);
    }

    public void setAppBarChangeListener(AppBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (listener == null) {
            return;
        }
        int range = appBarLayout.getTotalScrollRange();
        // verticalOffset runs from 0 down to -range; with range 300, 0 gives 1, -300 gives 2 and
        // -150 gives 0. Offset 0 is tested first, so a bar that cannot scroll (range 0) reports 1.
        int state = verticalOffset == 0 ? 1 : Math.abs(verticalOffset) >= range ? 2 : 0;
        listener.onAppBarChange(appBarLayout, state, verticalOffset, range);
    }
}
