/*
 * Shows each prescription item as a row: the name above, then the count and unit, the unit price
 * and the line total.
 */
package mroom.ui.adapter.prescription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import mroom.R;
import mroom.ui.bean.PrescriptionProjects;

/**
 * 项目明细：名称，数量单位单价，金额
 */
public class PrescriptionProjectAdapter extends AbstractBaseAdapter<PrescriptionProjects> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lorrizo_item_text, parent, false);
        }
        // The count and unit are joined with no space between them. All values are strings, so
        // nothing is computed here, and the total shown is whatever the item carries.
        PrescriptionProjects p = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(p.projectName);
        ((TextView) convertView.findViewById(R.id.item_info_tv)).setText(p.projectCount + p.projectUnit
                + " × ￥" + p.projectPrice + "    合计 ￥" + p.projectTotal);
        return convertView;
    }
}
