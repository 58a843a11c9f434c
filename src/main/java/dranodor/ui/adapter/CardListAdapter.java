/*
 * Base for the short lists on a doctor's card. It lays them out vertically and turns off nested
 * scrolling, so the surrounding scroll view moves them with the rest of the card.
 */
package dranodor.ui.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.list.library.adapter.AbstractRecyclerAdapter;

/**
 * 医生卡片上的列表: 竖排, 不单独滚动
 */
public abstract class CardListAdapter<T, H extends RecyclerView.ViewHolder> extends AbstractRecyclerAdapter<T, H> {

    public void setRecyclerViewType(Context context, RecyclerView recyclerView, int type) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        recyclerView.setNestedScrollingEnabled(false);
    }
}
