package com.list.library.adapter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's list library (not served): a RecyclerView adapter with header views,
 * item clicks, pull-to-refresh (onLoading(true)) and load-more: while setLoadMore(true), binding
 * the last row asks for the next page (onLoading(false)) until onRenovationComplete().
 */
public abstract class BaseRecyclerViewAdapter<H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClickListener(View v, int position);
    }

    public interface OnLoadingListener {
        /** true: reload from the first page; false: load the next page. */
        void onLoading(boolean isRefresh);
    }

    private final List<View> headers = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private boolean itemClick;
    private OnLoadingListener loadingListener;
    private boolean loadMore, loading;
    private SwipeRefreshLayout refreshLayout;

    public class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(View view) {
            super(view);
            view.setOnClickListener(v -> {
                int position = getAdapterPosition() - headers.size();
                if (itemClick && position >= 0) {
                    onItemViewClick(v, position);
                }
            });
        }
    }

    /** Rows of data, headers not counted. */
    public abstract int getChildCount();

    protected abstract H onCreateHolder(ViewGroup parent, int viewType);

    protected abstract void onCreateData(H holder, int position);

    protected void onItemViewClick(View v, int position) {
        if (itemClickListener != null) {
            itemClickListener.onItemClickListener(v, position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        itemClick = listener != null;
    }

    /** Turns clicks on rows on or off; they go to onItemViewClick. */
    public void setOnItemClickListener(boolean click) {
        itemClick = click;
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
        loadingListener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** A pull on the given SwipeRefreshLayout (or the one around the given list) reloads. */
    public void setOpenRefresh(View view) {
        if (!(view instanceof SwipeRefreshLayout) && view.getParent() instanceof SwipeRefreshLayout) {
            view = (View) view.getParent();
        }
        if (!(view instanceof SwipeRefreshLayout)) {
            return;
        }
        refreshLayout = (SwipeRefreshLayout) view;
        refreshLayout.setOnRefreshListener(() -> {
            if (loadingListener != null) {
                loading = true;
                loadingListener.onLoading(true);
            } else {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /** Ends a refresh or a page load. */
    public void onRenovationComplete() {
        loading = false;
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return headers.size() + getChildCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? -1 - position : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType < 0) {
            return new RecyclerView.ViewHolder(headers.get(-1 - viewType)) {
            };
        }
        return onCreateHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        position -= headers.size();
        if (position < 0) {
            return;
        }
        onCreateData((H) holder, position);
        if (position == getChildCount() - 1 && loadMore && !loading && loadingListener != null) {
            loading = true;
            holder.itemView.post(() -> loadingListener.onLoading(false));
        }
    }
}
