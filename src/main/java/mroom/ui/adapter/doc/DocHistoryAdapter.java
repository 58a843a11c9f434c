package mroom.ui.adapter.doc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import java.util.List;

import mroom.R;

/**
 * 搜索历史：点一行搜索它，点“删除”删掉它；两者都告诉 HistoryItemListener
 */
public class DocHistoryAdapter extends AbstractBaseAdapter<String> {

    public interface HistoryItemListener {
        void setonItemHistory(View v, int position);
    }

    private final Context context;
    private HistoryItemListener listener;

    public DocHistoryAdapter(Context context) {
        this.context = context;
    }

    public void setItemListener(HistoryItemListener listener) {
        this.listener = listener;
    }

    public List<String> getData() {
        return list;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hos_item_search_history, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.history_tv)).setText(list.get(position));
        convertView.findViewById(R.id.item_ll).setOnClickListener(new HistoryClick(position));
        convertView.findViewById(R.id.del_history_iv).setOnClickListener(new HistoryClick(position));
        return convertView;
    }

    class HistoryClick implements View.OnClickListener {
        private final int position;

        HistoryClick(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.del_history_iv) {
                list.remove(position);
                notifyDataSetChanged();
            }
            if (listener != null) {
                listener.setonItemHistory(v, position);
            }
        }
    }
}
