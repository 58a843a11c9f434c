/*
 * Renders minor department names using the same option layout as the department list, and marks
 * the selected row only by its text colour. Views are recycled through a holder kept in the view
 * tag.
 */
package dranodor.ui.adapter.dept;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import dranodor.R;
import mhos.net.res.registered.DeptsMinorRes;

public class DeptsMinorAdapter extends AbstractBaseAdapter<DeptsMinorRes> {
    /**
     * As an int field this defaults to 0, so the first row shows as selected before
     * setSelectedPosition is ever called.
     */
    private int selectedPosition;

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        MinorHolder holder;
        if (convertView == null) {
            holder = new MinorHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mbase_item_option_condition, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.dept_tv);
            convertView.setTag(holder);
        } else {
            holder = (MinorHolder) convertView.getTag();
        }
        DeptsMinorRes minor = list.get(position);
        holder.nameView.setText(minor.deptName);
        // Both branches set the colour, so a recycled view does not keep the highlight of an
        // earlier row.
        if (selectedPosition == position) {
            holder.nameView.setTextColor(0xff3b9dff);
        } else {
            holder.nameView.setTextColor(0xff333333);
        }
        return convertView;
    }

    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class MinorHolder {
        TextView nameView;
    }
}
