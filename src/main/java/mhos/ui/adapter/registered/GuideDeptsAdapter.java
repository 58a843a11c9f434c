/*
 * Shows departments in two-line rows, with getDeptName above and yymc below; DeptListAdapter
 * reuses this adapter.
 */
package mhos.ui.adapter.registered;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import mhos.net.res.registered.DeptsMinorRes;

/**
 * 科室编码下的科室：科室名与医院名
 */
public class GuideDeptsAdapter extends AbstractBaseAdapter<DeptsMinorRes> {

    public GuideDeptsAdapter(Context context) {
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // Rows are recycled, so both texts are set on every bind to replace the previous
        // department's.
        DeptsMinorRes dept = list.get(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(dept.getDeptName());
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(dept.yymc);
        return convertView;
    }
}
