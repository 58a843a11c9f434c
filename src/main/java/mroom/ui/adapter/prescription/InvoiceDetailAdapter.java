/*
 * Shows prescription detail lines in one list. A line of type 1 is a heading with only a title;
 * any other type is an item with its description and fee.
 */
package mroom.ui.adapter.prescription;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import mroom.R;
import mroom.net.res.prescription.InvoiceDetailInfo;

/**
 * 处方明细：标题行（type 1，日期科室），其余为项目（组）及金额
 */
public class InvoiceDetailAdapter extends AbstractBaseAdapter<InvoiceDetailInfo> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lorrizo_item_text, parent, false);
        }
        InvoiceDetailInfo info = list.get(position);
        TextView titleTv = (TextView) convertView.findViewById(R.id.item_title_tv);
        TextView infoTv = (TextView) convertView.findViewById(R.id.item_info_tv);
        // Visibility is set in both branches because rows are recycled. A heading row reused for
        // an item must show its fee line again, and an item row reused as a heading must hide it.
        if (info.type == 1) {
            titleTv.setText(info.title);
            infoTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(info.itemDesc);
            infoTv.setText("￥" + info.fee);
            infoTv.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
