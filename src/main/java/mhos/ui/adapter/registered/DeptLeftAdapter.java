/*
 * Lists first-level departments by name, with white behind the selected position and grey behind
 * the rest. setSelectedPosition moves the mark and redraws.
 */
package mhos.ui.adapter.registered;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import mhos.net.res.registered.DeptRes;

/**
 * 一级科室，选中的一项为白底
 */
public class DeptLeftAdapter extends AbstractBaseAdapter<DeptRes> {

    private Context context;
    /**
     * Starts at 0, so the first row is white until setSelectedPosition is called.
     */
    private int selected;

    public DeptLeftAdapter(Context context) {
        this.context = context;
    }

    public void setSelectedPosition(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView tv = (TextView) convertView;
        tv.setText(list.get(position).deptName);
        // Set for every row, since a reused view would otherwise keep the previous row's colour.
        tv.setBackgroundColor(position == selected ? 0xffffffff : 0xfff5f5f5);
        return convertView;
    }
}
