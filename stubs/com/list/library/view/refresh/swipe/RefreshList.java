package com.list.library.view.refresh.swipe;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.list.library.adapter.BaseRecyclerViewAdapter;

/**
 * Stand-in for the maker's list library (not served): a ListView in a SwipeRefreshLayout. Once
 * setOpenRefresh() is called a pull reloads (onLoading(true)); while setLoadMore(true), showing
 * the last row asks for the next page (onLoading(false)) until onRenovationComplete().
 */
public class RefreshList extends SwipeRefreshLayout implements AbsListView.OnScrollListener {
    private final ListView listView;
    private BaseRecyclerViewAdapter.OnLoadingListener listener;
    private boolean loadMore, loading;

    public RefreshList(Context context, AttributeSet attrs) {
        super(context, attrs);
        listView = new ListView(context);
        listView.setOnScrollListener(this);
        addView(listView);
        setEnabled(false);
        setOnRefreshListener(() -> load(true));
    }

    public void setAdapter(ListAdapter adapter) {
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        listView.setOnItemClickListener(l);
    }

    public void addHeaderView(View view) {
        listView.addHeaderView(view);
    }

    public void addFooterView(View view) {
        listView.addFooterView(view);
    }

    public void setOnLoadingListener(BaseRecyclerViewAdapter.OnLoadingListener listener) {
        this.listener = listener;
    }

    public void setOpenRefresh() {
        setEnabled(true);
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    public void onRenovationComplete() {
        loading = false;
        setRefreshing(false);
    }

    public SwipeRefreshLayout getSwipeLayout() {
        return this;
    }

    private void load(boolean refresh) {
        if (listener == null) {
            setRefreshing(false);
            return;
        }
        loading = true;
        listener.onLoading(refresh);
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (loadMore && !loading && total > 0 && first + visible >= total) {
            loading = true;
            post(() -> load(false));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
