/*
 * Lists search-history strings, each row with a text area and a delete icon that share one click
 * handler. A delete click removes the string from the list before the listener hears of it. The
 * list given to setHistory is kept as is, so getHistory returns that same list with any deletions
 * made.
 */
package mhos.ui.adapter.dept;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import java.util.List;

import mhos.R;

/**
 * 搜索历史：点一条搜索它，点删除去掉它
 */
public class DeptHistoryAdapter extends AbstractBaseAdapter<String> {

    private DeptHistoryListener listener;

    public interface DeptHistoryListener {
        void onChildClick(View view, int position);
    }

    public void setListener(DeptHistoryListener listener) {
        this.listener = listener;
    }

    public void setHistory(List<String> history) {
        list = history;
        notifyDataSetChanged();
    }

    public List<String> getHistory() {
        return list;
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.hos_item_search_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.history_tv)).setText(list.get(position));
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On delete, the listener gets the position of a row already removed, so it cannot
                // read the deleted text through list.get(position).
                if (v.getId() == R.id.del_history_iv) {
                    list.remove(position);
                    notifyDataSetChanged();
                }
                // Row clicks reach the listener too; the view id tells a row click apart from a
                // delete.
                if (listener != null) {
                    listener.onChildClick(v, position);
                }
            }
        };
        convertView.findViewById(R.id.item_ll).setOnClickListener(click);
        convertView.findViewById(R.id.del_history_iv).setOnClickListener(click);
        return convertView;
    }
}
