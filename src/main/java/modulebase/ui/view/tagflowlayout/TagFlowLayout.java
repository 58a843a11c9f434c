/*
 * Keeps the adapter's tag views as children and keeps selected as child indexes in tap order,
 * mirrored in each view's selected state. onMeasure and onLayout use the same wrapping rule, so
 * the measured height matches the positions laid out.
 */
package modulebase.ui.view.tagflowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tags laid out in lines that wrap; a tap selects or unselects a tag (the view's selected state),
 * up to the most that may be selected.
 */
public class TagFlowLayout extends ViewGroup implements View.OnClickListener {

    private TagAdapter<?> adapter;
    /**
     * Negative means no limit; 0 lets nothing be selected.
     */
    private int maxSelectCount = -1;
    private final Set<Integer> selected = new LinkedHashSet<>();

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        // Indexes refer to the old children, so the selection is dropped along with them.
        selected.clear();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = getTagView(adapter, i);
            view.setOnClickListener(this);
            addView(view);
        }
    }

    /**
     * Binds the wildcard to one T so that getItem's result can be passed to getView.
     */
    private <T> View getTagView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the selection.
        return new LinkedHashSet<>(selected);
    }

    public void clearSelected() {
        selected.clear();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        int position = indexOfChild(v);
        // remove returns true when the tapped tag was already selected. Otherwise the tag is added
        // only while under the limit, so a tap at the limit does nothing.
        if (selected.remove(position)) {
            v.setSelected(false);
        } else if (maxSelectCount < 0 || selected.size() < maxSelectCount) {
            selected.add(position);
            v.setSelected(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Wraps when the child would overflow a line that already holds something, so a child
            // wider than the line gets a line to itself. With 300 px and three 120 px tags, the
            // third wraps because 240 + 120 > 300.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // The width is the size given; the height is all lines plus padding, limited by the spec.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The right edge in local coordinates; since x starts at the left padding, lines get the
        // same width as in onMeasure.
        int width = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > getPaddingLeft() && x + child.getMeasuredWidth() > width) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }
}
