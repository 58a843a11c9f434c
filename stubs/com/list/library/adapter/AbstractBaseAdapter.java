package com.list.library.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's list library (not served): a ListView adapter over a list of T; rows
 * come from getItemView, and clicks on a row's parts (ChildClickListener) reach onChildClick.
 */
public abstract class AbstractBaseAdapter<T> extends BaseAdapter {
    protected List<T> list = new ArrayList<>();

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    protected void onChildClick(int position, int id) {
    }

    public class ChildClickListener implements View.OnClickListener {
        private final int position;

        public ChildClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            onChildClick(position, v.getId());
        }
    }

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

    public List<T> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }
}
