/*
 * Feeds first-level departments into a list view, showing each name next to an indicator view, and
 * restyles the text, background and indicator of the selected row. The starting value of minus one
 * matches no row, so nothing is highlighted until setSelectedPosition stores an index and redraws
 * the visible rows.
 */
package brirolin.ui.adapter.department;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import brirolin.R;
import mhos.net.res.registered.DeptRes;

/**
 * 科室选择
 */

public class DeptOptionAdapter extends AbstractBaseAdapter<DeptRes> {

    private int selectedPosition = -1;

    class DeptOptionViewHolder {
        TextView nameView;

        View indicatorView;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        DeptOptionViewHolder deptOptionViewHolder;
        // A row is inflated once and both child views are cached in a holder kept as the tag, so
        // recycled rows skip the lookups.
        if (convertView == null) {
            deptOptionViewHolder = new DeptOptionViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mbase_item_option_condition,null);
            deptOptionViewHolder.nameView = (TextView) convertView.findViewById(R.id.dept_tv);
            deptOptionViewHolder.indicatorView = convertView.findViewById(R.id.select_view);
            convertView.setTag(deptOptionViewHolder);
        }else {
            deptOptionViewHolder = (DeptOptionViewHolder) convertView.getTag();
        }
        DeptRes deptRes = list.get(position);
        deptOptionViewHolder.nameView.setText(deptRes.deptName);
        // Both branches set all three colors, because a recycled row may still carry the colors of
        // the other state.
        if (selectedPosition == position){
            deptOptionViewHolder.nameView.setTextColor(0xff3b9dff);
            deptOptionViewHolder.nameView.setBackgroundColor(0xfffafafa);
            deptOptionViewHolder.indicatorView.setBackgroundColor(0xff3b9dff);
        }else {
            deptOptionViewHolder.nameView.setTextColor(0xff333333);
            deptOptionViewHolder.nameView.setBackgroundColor(0xfff0f0f0);
            deptOptionViewHolder.indicatorView.setBackgroundColor(0xfff1f1f1);
        }
        // The indicator is made visible on every bind, selected or not; only its color marks the
        // choice.
        deptOptionViewHolder.indicatorView.setVisibility(View.VISIBLE);
        return convertView;
    }

    public void setSelectedPosition(Integer selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
