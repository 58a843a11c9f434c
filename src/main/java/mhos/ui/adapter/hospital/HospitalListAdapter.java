/*
 * Shows hospitals in two-line rows, with yymc on the first line and yydz on the second. Rows are
 * inflated with the context given at construction.
 */
package mhos.ui.adapter.hospital;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import dranodor.net.res.hos.YyghYyxx;

/**
 * 医院列表：名称与地址
 */
public class HospitalListAdapter extends AbstractBaseAdapter<YyghYyxx> {

    private Context context;

    public HospitalListAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // convertView is only inflated when absent. Both texts are set on every bind, so a
            // reused row never keeps the old hospital.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        YyghYyxx hos = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(hos.yymc);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(hos.yydz);
        return convertView;
    }
}
