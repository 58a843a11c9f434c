/*
 * Shows each help entry's title in a one-line row.
 */
package maccount.ui.adapter.help;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import maccount.net.res.help.HelpRes;

/**
 * 帮助条目：标题
 */
public class HelpItemAdapter extends AbstractBaseAdapter<HelpRes> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but with attachToRoot set to false applies the parent's
            // layout params without adding the row; the list view adds it itself.
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).title);
        return convertView;
    }
}
