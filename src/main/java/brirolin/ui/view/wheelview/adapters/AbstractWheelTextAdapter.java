/*
 * Base for wheel item adapters: subclasses supply the item count and the text for each index.
 * getItem builds or reuses a view, finds its TextView, and sets the text, centres it and sizes it.
 * The index given at construction gets maxsize and every other index gets minsize.
 */
package brirolin.ui.view.wheelview.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮文字项：itemResource 布局（0 为一个 TextView）中 itemTextResource 的文字为 getItemText(index)，
 * currentItem 项用 maxsize 字号，其余用 minsize。
 */
public abstract class AbstractWheelTextAdapter {

    protected Context context;
    private final int itemResource;
    private int itemTextResource;
    /**
     * Fixed at construction and separate from WheelView's current index, so the large text stays
     * on this index while the wheel moves.
     */
    private final int currentItem;
    private final int maxsize;
    private final int minsize;

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource, int currentItem, int maxsize, int minsize) {
        this.context = context;
        this.itemResource = itemResource;
        this.itemTextResource = itemTextResource;
        this.currentItem = currentItem;
        this.maxsize = maxsize;
        this.minsize = minsize;
    }

    public void setItemTextResource(int itemTextResource) {
        this.itemTextResource = itemTextResource;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        // WheelView passes null, so there a new view is built for every item on each rebuild.
        if (view == null) {
            view = itemResource == 0 ? new TextView(context) : LayoutInflater.from(context).inflate(itemResource, parent, false);
        }
        // Resource id 0 means the item view itself is the TextView; otherwise the text view is
        // looked up inside the inflated layout.
        TextView text = (TextView) (itemTextResource == 0 ? view : view.findViewById(itemTextResource));
        text.setText(getItemText(index));
        text.setGravity(Gravity.CENTER);
        // TextView.setTextSize(float) takes scaled pixels, so maxsize and minsize are sp values.
        text.setTextSize(index == currentItem ? maxsize : minsize);
        return view;
    }
}
