/*
 * Adapts a list of T to an Android list view, inflating the same layoutId for every row. getView
 * gets a ViewHolder, either new for a fresh row or the one tagged on a recycled view, and then
 * calls the deprecated convertItem and convert hooks, which do nothing here, so subclasses bind
 * rows there. addItem, clearItems and replaceItems notify the list of changes, while setItems only
 * swaps the reference.
 */
package modulebase.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected final int layoutId;
    protected LayoutInflater inflater;
    protected Context context;
    /**
     * Public and replaceable, so it may become null; getCount and getItem treat a null list as
     * empty.
     */
    public List<T> items = new ArrayList<T>();

    /** A click on a part (clickId) of the row at position. */
    public interface OnItemPartClickListener {
        void onItemPartClick(int position, int clickId);
    }

    public BaseListAdapter(Context context, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.layoutId = layoutId;
    }

    private ViewHolder getHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.obtain(context, convertView, parent, layoutId, position);
    }

    public List<T> getItems() {
        return items;
    }

    public void addItem(T item) {
        // A null item is ignored and nothing is notified.
        if (item != null) {
            items.add(item);
            notifyDataSetChanged();
        }
    }

    public void setItems(List<T> items) {
        // Keeps the caller's list itself, without notifying, so the caller must call
        // notifyDataSetChanged; a null list gives a count of 0.
        this.items = items;
    }

    @Deprecated
    public void convertItem(ViewHolder holder, T item) {

    }

    public void convert(ViewHolder holder, T item, int position) {

    }

    public void clearItems() {
        // With a null list nothing is cleared and nothing is notified.
        if (items != null) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Clears and refills the current list, creating one if null; with a null argument the list is
     * left empty. Either way the change is notified.
     */
    public void replaceItems(List<T> items) {
        // Clearing happens before copying, so passing the adapter's own list (getItems) leaves it
        // empty.
        if (this.items != null) {
            this.items.clear();
        }

        if (this.items == null) {
            this.items = new ArrayList<T>();
        }
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int position) {
        // With a non-null list an out-of-range position throws from List.get.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes when items shift.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = getHolder(position, convertView, parent);
        // Both hooks run for every row, deprecated one first, with the same item.
        convertItem(holder, getItem(position));//过期
        convert(holder, getItem(position), position);
        return holder.getItemView();

    }

    public static class ViewHolder {

        /**
         * Caches views by id so each findViewById runs once per row view.
         */
        private final SparseArray<View> views = new SparseArray<View>();
        private View itemView;
        private int position;

        private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
            this.position = position;
            // Inflating with attachToRoot false applies the parent's layout params without adding
            // the view; the tag lets obtain find this holder when the view is recycled.
            this.itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            itemView.setTag(this);
        }

        /**
         * A recycled view must carry a ViewHolder tag set by this class. The position is stored
         * only when a holder is created, so a reused holder keeps its first row's value.
         */
        private static ViewHolder obtain(Context context, View itemView, ViewGroup parent, int layoutId, int position) {
            ViewHolder holder = null;
            if (itemView == null) {
                holder = new ViewHolder(context, parent, layoutId, position);
            } else {
                holder = (ViewHolder) itemView.getTag();
            }
            return holder;
        }
        public View getItemView() {
            return itemView;
        }
        /**
         * The cast is unchecked, so a view of the wrong type fails with ClassCastException where
         * the caller assigns it.
         */
        public <T extends View> T findView(int viewId) {
            View view = views.get(viewId);
            if (view == null) {
                view = itemView.findViewById(viewId);
                views.put(viewId, view);
            }
            return (T) view;
        }

        public void setVisibility2(int viewId, int visibility) {
            View view = findView(viewId);
            view.setVisibility(visibility);
        }
        public void setText2(int viewId, String value) {
            // viewId must name a TextView in the row layout.
            TextView view = findView(viewId);
            view.setText(value);
        }

        public void setBackgroundRes(int viewId, int resId) {
            View view = findView(viewId);
            view.setBackgroundResource(resId);
        }

    }
}
