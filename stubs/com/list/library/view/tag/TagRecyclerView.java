package com.list.library.view.tag;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.list.library.adapter.AbstractTagRecyclerAdapter;

/**
 * Stand-in for the maker's list library (not served): a RecyclerView that passes a tap on the
 * pinned tag (the top row's height) to onGroup of the top row.
 */
public class TagRecyclerView extends RecyclerView {
    private AbstractTagRecyclerAdapter.OnTagListener listener;

    public TagRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRecyclerTagListener(AbstractTagRecyclerAdapter.OnTagListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (listener != null && e.getAction() == MotionEvent.ACTION_UP && getScrollState() == SCROLL_STATE_IDLE && getChildCount() > 0
                && e.getY() < getChildAt(0).getHeight()) {
            int position = getChildAdapterPosition(getChildAt(0));
            if (position != NO_POSITION) {
                listener.onGroup(position, false);
                return true;
            }
        }
        return super.onInterceptTouchEvent(e);
    }
}
