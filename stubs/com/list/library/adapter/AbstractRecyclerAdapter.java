package com.list.library.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's list library (not served): a BaseRecyclerViewAdapter over a list of T.
 */
public abstract class AbstractRecyclerAdapter<T, H extends RecyclerView.ViewHolder> extends BaseRecyclerViewAdapter<H> {
    protected List<T> list = new ArrayList<>();

    public void setData(List<T> data) {
        list = data == null ? new ArrayList<T>() : new ArrayList<>(data);
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return list.get(position);
    }

    public void update(int position, T item) {
        list.set(position, item);
        notifyDataSetChanged();
    }

    public void delete(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getChildCount() {
        return list.size();
    }
}
