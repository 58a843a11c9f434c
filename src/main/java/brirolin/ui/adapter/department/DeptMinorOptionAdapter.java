/*
 * Feeds second-level departments into a list view, showing each department name and giving the row
 * at the selected position a distinct text color. The host calls setSelectedPosition to move the
 * highlight; until then the field is zero, so the first row starts out highlighted.
 */
package brirolin.ui.adapter.department;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import brirolin.R;
import mhos.net.res.registered.DeptsMinorRes;

/**
 * 二级科室选择
 */

public class DeptMinorOptionAdapter extends AbstractBaseAdapter<DeptsMinorRes> {
    private int selectedPosition;

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        DeptMinorOptionViewHolder deptMinorOptionViewHolder;
        // A row is inflated once and its name view cached in the tag, so recycled rows reuse that
        // holder instead of looking the view up again.
        if (convertView == null) {
            deptMinorOptionViewHolder = new DeptMinorOptionViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mbase_item_option_condition,null);
            deptMinorOptionViewHolder.nameView = (TextView) convertView.findViewById(R.id.dept_tv);
            convertView.setTag(deptMinorOptionViewHolder);
        }else {
            deptMinorOptionViewHolder = (DeptMinorOptionViewHolder) convertView.getTag();
        }
        DeptsMinorRes deptsMinorRes = list.get(position);
        deptMinorOptionViewHolder.nameView.setText(deptsMinorRes.deptName);
        deptMinorOptionViewHolder.nameView.setTextColor(selectedPosition == position ? 0xff3b9dff : 0xff333333);
        return convertView;
    }

    class DeptMinorOptionViewHolder {
        TextView nameView;
    }

    public void setSelectedPosition(Integer selectedPosition) {
        // Storing the index and then calling notifyDataSetChanged recolors every visible row at
        // once, including the row that loses the highlight.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }
}
