package com.list.library.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Stand-in for the maker's list library (not served): a list adapter whose rows fall into groups,
 * with a tag view (the group of the top row) pinned by TagDecoration.
 */
public abstract class AbstractTagRecyclerAdapter<T, H extends RecyclerView.ViewHolder> extends AbstractRecyclerAdapter<T, H> {

    public interface OnTagListener {
        View getTagView(Context context);

        /** Fills the tag view for the row at position. */
        void onUpdateTagData(int position, View view);

        /** The tag of the row at position was tapped. */
        void onGroup(int position, boolean delete);
    }

    public AbstractTagRecyclerAdapter(RecyclerView recyclerView) {
    }

    public abstract View getTagView(Context context);

    public abstract void onUpdateTagData(int position, View view);

    public abstract void onGroup(int position, boolean delete);

    public OnTagListener getOnTagListener() {
        return new OnTagListener() {
            @Override
            public View getTagView(Context context) {
                return AbstractTagRecyclerAdapter.this.getTagView(context);
            }

            @Override
            public void onUpdateTagData(int position, View view) {
                AbstractTagRecyclerAdapter.this.onUpdateTagData(position, view);
            }

            @Override
            public void onGroup(int position, boolean delete) {
                AbstractTagRecyclerAdapter.this.onGroup(position, delete);
            }
        };
    }
}
