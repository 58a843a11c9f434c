package modulebase.nav;

import android.support.v7.widget.RecyclerView;

/**
 * A list inside a scrolling screen: the screen scrolls, the list grows to its rows.
 */
public class RecyclerViewUtil {

    public static void adjust(RecyclerView recyclerView) {
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        recyclerView.requestLayout();
    }
}
