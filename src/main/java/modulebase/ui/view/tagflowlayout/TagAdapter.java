/*
 * Holds the item list and builds one tag view per position for TagFlowLayout.setAdapter. A null
 * list counts as zero tags, but getItem still needs a list.
 */
package modulebase.ui.view.tagflowlayout;

import android.view.View;

import java.util.List;

/**
 * The tags of a TagFlowLayout: one view per item.
 */
public abstract class TagAdapter<T> {

    private final List<T> items;

    public TagAdapter(List<T> items) {
        this.items = items;
    }

    public int getCount() {
        return items == null ? 0 : items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public abstract View getView(TagFlowLayout parent, int position, T item);
}
