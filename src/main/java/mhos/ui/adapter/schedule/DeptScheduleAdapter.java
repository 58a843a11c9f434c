/*
 * Lists schedule slots with their time and fee, followed by either the remaining count or a 约满/停诊
 * mark.
 */
package mhos.ui.adapter.schedule;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import mhos.net.res.registered.WsScheme;

/**
 * 排班：时间，费用与剩余号源；不可预约的排班标“约满/停诊”
 */
public class DeptScheduleAdapter extends AbstractBaseAdapter<WsScheme> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        WsScheme scheme = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(scheme.getTime());
        // Only a schstate of "0" counts as bookable, so numremain 5 shows 剩余5号. Any other state,
        // including null, shows 约满/停诊.
        String state = "0".equals(scheme.getSchstate()) ? "剩余" + scheme.numremain + "号" : "约满/停诊";
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(scheme.getBookFee() + "元    " + state);
        return convertView;
    }
}
