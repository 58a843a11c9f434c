/*
 * Shows charge rows in a vertical list: each row's chargeName and its amount formatted by
 * SpanHelper.formatPrice. Rows with isGroup are bold, so items appear under their category in the
 * order the data list gives.
 */
package mhos.ui.adapter.hospitalized;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.util.text.SpanHelper;
import com.list.library.adapter.AbstractRecyclerAdapter;

import mhos.net.res.hospitalized.CostList;

/**
 * 每日清单: 类别行（粗体）与其下的费用
 */
public class HosChargeDetailsAdapter1 extends AbstractRecyclerAdapter<CostList, RecyclerView.ViewHolder> {

    /**
     * A RecyclerView shows nothing without a layout manager, so this must be called before the
     * rows can appear.
     */
    public void setRecyclerViewType(Context context, RecyclerView recyclerView, int type) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BaseHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    protected void onCreateData(RecyclerView.ViewHolder holder, int position) {
        CostList cost = list.get(position);
        TextView name = (TextView) holder.itemView.findViewById(android.R.id.text1);
        name.setText(cost.chargeName);
        // The typeface is set both ways because holders are reused; otherwise a bold category
        // holder later bound to an item would stay bold.
        name.setTypeface(null, cost.isGroup ? Typeface.BOLD : Typeface.NORMAL);
        ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(SpanHelper.formatPrice(cost.amount));
    }
}
