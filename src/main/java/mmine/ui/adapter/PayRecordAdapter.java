package mmine.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import mmine.net.res.pay.PayRecordRes;

/**
 * 支付记录：项目、金额，时间、状态
 */
public class PayRecordAdapter extends AbstractBaseAdapter<PayRecordRes> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        PayRecordRes item = getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.orderTitle + "  ¥" + item.payFee);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.payTime + "  " + item.payStatus);
        return convertView;
    }
}
