/*
 * Shows plus-number applications with Android's built-in two-line layout: doctor, hospital and
 * status label on top, creation time and an unread mark below. Row clicks go through
 * ChildClickListener to onChildClick and on to the listener the screen set, if there is one.
 * updateItem marks applications read by id and redraws the list.
 */
package mmine.ui.adapter.plus;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import mmine.net.res.plus.DocPlusRes;
import modulebase.ui.adapter.BaseListAdapter;

/**
 * 加号申请：医生和状态，未查看的结果标"未读"
 */
public class PlusApplyAdapter extends AbstractBaseAdapter<DocPlusRes> {

    /**
     * Pairs of server status code and label; a status not listed here shows an empty label.
     */
    private static final String[][] STATUS = {{"APPLYING", "申请中"}, {"AGREED", "已同意"}, {"REFUSED", "已拒绝"}};
    private BaseListAdapter.OnItemPartClickListener listener;

    public void setOnItemPartClickListener(BaseListAdapter.OnItemPartClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onChildClick(int position, int id) {
        if (listener != null) {
            listener.onItemPartClick(position, id);
        }
    }

    /**
     * 该申请的结果已查看
     */
    public void updateItem(String id) {
        for (DocPlusRes item : list) {
            // Every item with that id is marked, not only the first, and the list redraws even
            // when none matched.
            if (item.id.equals(id)) {
                item.read = true;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        DocPlusRes item = getItem(position);
        String status = "";
        for (String[] s : STATUS) {
            // All pairs are scanned and the last match wins; with no match the label stays empty.
            status = s[0].equals(item.numStatus) ? s[1] : status;
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(item.docName + "  " + item.hosName + "  " + status);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(item.createTime + (item.read ? "" : "  未读"));
        // A new listener is set on every bind, so a recycled view reports its current position.
        convertView.setOnClickListener(new ChildClickListener(position));
        return convertView;
    }
}
