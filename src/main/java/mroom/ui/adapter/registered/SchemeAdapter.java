/*
 * Lists schedule slots, with the time above and the registration fee and remaining tickets below.
 */
package mroom.ui.adapter.registered;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import java.util.List;

import mhos.net.res.registered.WsScheme;
import mroom.R;

/**
 * 排班：时间，挂号费和剩余号源
 */
public class SchemeAdapter extends AbstractBaseAdapter<WsScheme> {

    public void setSchemes(List<WsScheme> schemes) {
        setData(schemes);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lorrizo_item_text, parent, false);
        }
        WsScheme scheme = list.get(position);
        // Only a schedule state of "0" counts as bookable and shows the remaining count; for
        // example, 3 left reads 剩余3个号. Any other state, null included, reads as not bookable.
        String state = "0".equals(scheme.getSchstate()) ? "剩余" + scheme.numremain + "个号" : "不可预约";
        ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(scheme.getTime());
        ((TextView) convertView.findViewById(R.id.item_info_tv)).setText("挂号费 ￥" + scheme.getBookFee() + "    " + state);
        return convertView;
    }
}
