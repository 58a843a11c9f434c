/*
 * Shows search-history strings and reports two kinds of click to one HistoryItemListener: a click
 * on the row and a click on its delete icon. Each report passes the clicked view and the position.
 * On delete, the string is removed from the adapter's own list and the list is refreshed before
 * the listener runs, so the listener sees the list already shortened.
 */
package dranodor.ui.adapter.query;

import android.content.Context;
import android.view.View;

import modulebase.ui.adapter.BaseListAdapter;
import dranodor.R;

/**
 * 类说明：搜索历史
 */
public class DoctorHistoryAdapter extends BaseListAdapter<String> {
    private HistoryItemListener listener;


    public DoctorHistoryAdapter(Context context) {
        super(context, R.layout.item_query_doc_history);
    }

    @Override
    public void convert(ViewHolder holder, String item, final int position) {
        holder.setText2(R.id.doctor_history_tv, getItems().get(position));
        holder.findView(R.id.item_ll).setOnClickListener(new View.OnClickListener() {//跳转
            @Override
            public void onClick(View v) {
                // The listener must be set before any click, since it is called without a null
                // check.
                listener.setonItemHistory(v,position);
            }
        });
        holder.findView(R.id.del_history_iv).setOnClickListener(new View.OnClickListener() {//删除
            @Override
            public void onClick(View v) {
                getItems().remove(position);
                notifyDataSetChanged();
                // This position is the one from before removal. It now points at the next string,
                // or past the end; the view passed here is the delete icon rather than the row.
                listener.setonItemHistory(v,position);
            }
        });
    }

    public interface HistoryItemListener {
        void setonItemHistory(View view,int position);
    }

    public void setListener(HistoryItemListener listener) {
        this.listener = listener;
    }

}
