/*
 * Renders department rows in which one row, chosen through setSelectedPosition, is drawn with
 * highlight colours. Views are recycled through a holder stored as the view tag. Each bind
 * rewrites every colour, so a reused view never keeps the look of its previous row.
 */
package dranodor.ui.adapter.dept;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import dranodor.R;
import mhos.net.res.registered.DeptRes;

public class DeptAdapter extends AbstractBaseAdapter<DeptRes> {
    /**
     * Starts at -1, which matches no row index, so nothing is highlighted until
     * setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        DeptHolder holder;
        if (convertView == null) {
            holder = new DeptHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mbase_item_option_condition, null);
            holder.nameView = (TextView) convertView.findViewById(R.id.dept_tv);
            holder.selectView = convertView.findViewById(R.id.select_view);
            convertView.setTag(holder);
        } else {
            holder = (DeptHolder) convertView.getTag();
        }
        DeptRes deptRes = list.get(position);
        holder.nameView.setText(deptRes.deptName);
        if (selectedPosition == position) {
            holder.nameView.setTextColor(0xff3b9dff);
            holder.nameView.setBackgroundColor(0xfffafafa);
            holder.selectView.setBackgroundColor(0xff3b9dff);
        } else {
            holder.nameView.setTextColor(0xff333333);
            holder.nameView.setBackgroundColor(0xfff0f0f0);
            holder.selectView.setBackgroundColor(0xfff1f1f1);
        }
        holder.selectView.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * The Integer is unboxed on assignment, so passing null throws. The refresh redraws every row,
     * so both the old and the new selection repaint.
     */
    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    class DeptHolder {
        TextView nameView;
        View selectView;
    }
}
