/*
 * Vertical picker that, on every change, rebuilds all of its children around the current index
 * instead of scrolling. rebuild asks the adapter for the item views and fades all but the centre
 * row. onTouchEvent turns each full item height of drag into index steps and calls setCurrentItem,
 * which clamps the index, rebuilds and notifies the change listeners. Setting the adapter or the
 * visible count also rebuilds.
 */
package brirolin.ui.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import brirolin.ui.view.wheelview.adapters.AbstractWheelTextAdapter;

/**
 * 滚轮：竖直排列 visibleItems 项，当前项居中；上下拖动一项的高度换一项。
 */
public class WheelView extends LinearLayout {

    private AbstractWheelTextAdapter adapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    /**
     * Rows shown are currentItem plus and minus visibleItems / 2. With 5 that is 2 on each side;
     * an even count such as 4 also gives 2 on each side, so 5 rows.
     */
    private int visibleItems = 5;
    private int currentItem;
    /**
     * Y of the last step point; kept between move events so partial drags add up.
     */
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // Clamps into range. Example: with 10 items, 12 becomes 9 and -3 becomes 0. An index equal
        // to the current one leaves the views and the listeners untouched.
        index = Math.max(0, Math.min(adapter.getItemsCount() - 1, index));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        // Listeners run after the rebuild, so the wheel already shows the new item when they are
        // called.
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        // Positions outside the adapter get blank views so the current item stays centred.
        // Example: currentItem 0 with 5 visible gives i from -2 to 2, so two blank rows sit on
        // top.
        for (int i = currentItem - visibleItems / 2; i <= currentItem + visibleItems / 2; i++) {
            View item = i >= 0 && i < adapter.getItemsCount() ? adapter.getItem(i, null, this) : new View(getContext());
            // Only the current row is fully opaque; the rows around it are drawn at 40%.
            item.setAlpha(i == currentItem ? 1f : 0.4f);
            addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, getItemHeight()));
        }
    }

    private int getItemHeight() {
        // Every row is 40dp, converted to pixels for this screen; drag steps use the same height.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops parent scroll views from taking over the drag once the finger is down on
                // the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging up makes the difference positive and moves to later items. Example:
                // rows of 120px and a 250px drag up give 2 steps; lastY then moves by 240px,
                // keeping the 10px remainder for the next move. The cast truncates toward zero, so
                // a drag of -250px gives -2.
                int steps = (int) ((lastY - event.getY()) / getItemHeight());
                if (steps != 0) {
                    lastY -= steps * getItemHeight();
                    setCurrentItem(currentItem + steps);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
