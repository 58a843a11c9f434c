/*
 * Lists departments one line each and gives the row at the selected position its own text and
 * background colours. select moves that mark and redraws.
 */
package mhos.ui.adapter.queues;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import mhos.net.res.registered.DeptsMinorRes;

/**
 * 科室列表, 选中的科室高亮
 */
public class DeptQueueAdapter extends AbstractBaseAdapter<DeptsMinorRes> {

    /**
     * Starts at 0, so the first row is marked until select is called. A position outside the list
     * marks no row.
     */
    private int selected;

    public DeptQueueAdapter(Activity activity) {
    }

    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text = (TextView) convertView;
        text.setText(list.get(position).getDeptName());
        // Both colours are set for every row, since a recycled view keeps whatever colours it had
        // last.
        text.setTextColor(position == selected ? 0xFF0893FF : 0xFF333333);
        text.setBackgroundColor(position == selected ? 0xFFFFFFFF : 0xFFF1F1F1);
        return convertView;
    }
}
