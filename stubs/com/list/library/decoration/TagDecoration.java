package com.list.library.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.list.library.adapter.AbstractTagRecyclerAdapter;

/**
 * Stand-in for the maker's list library (not served): pins the tag view of the top row over the
 * list.
 */
public class TagDecoration extends RecyclerView.ItemDecoration {
    private final Context context;
    private final AbstractTagRecyclerAdapter.OnTagListener listener;
    private View tagView;

    public TagDecoration(Context context, AbstractTagRecyclerAdapter.OnTagListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildCount() == 0 ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(parent.getChildAt(0));
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        if (tagView == null) {
            tagView = listener.getTagView(context);
        }
        listener.onUpdateTagData(position, tagView);
        tagView.measure(View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tagView.layout(0, 0, tagView.getMeasuredWidth(), tagView.getMeasuredHeight());
        tagView.draw(c);
    }
}
