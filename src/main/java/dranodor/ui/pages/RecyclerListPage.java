/*
 * Base for paged list pages. Subclasses set manager and adapter in their constructor, onInitData
 * loads the first page, and pull-to-refresh resets paging before loading again. OnBack replaces
 * the list on the first page and appends on later pages, updates load-more from hasNextPage, and
 * shows the empty text when nothing is listed.
 */
package dranodor.ui.pages;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.list.library.adapter.AbstractRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import java.util.List;

import modulebase.net.api.BasePageApiRequest;
import modulebase.ui.pages.MBaseViewPage;

import dranodor.R;

/**
 * 分页列表页: 首页替换, 后续页追加, 下拉刷新, 空列表提示
 */
public abstract class RecyclerListPage extends MBaseViewPage implements BaseRecyclerViewAdapter.OnLoadingListener {
    protected AbstractRecyclerAdapter adapter;
    protected BasePageApiRequest manager;
    private TextView emptyTv;

    public RecyclerListPage(Context context) {
        super(context, true);
    }

    @Override
    protected void onViewCreated() {
        // adapter is used below, so it must already be set when the view is built.
        setContentView(R.layout.mdoc_page_list);
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv);
        emptyTv = (TextView) findViewById(R.id.empty_tv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(adapter);
        adapter.setOpenRefresh(rv);
        adapter.setOnLoadingListener(this);
        // Turns on item clicks so adapters' onItemViewClick runs.
        adapter.setOnItemClickListener(true);
    }

    @Override
    public void onInitData() {
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.request();
    }

    @Override
    public void onLoading(boolean isRefresh) {
        if (isRefresh) {
            // Only a refresh goes back to the first page. Load-more continues from the manager's
            // current page.
            manager.resetPage();
        }
        doRequest();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        // Ends the refresh or load-more state first, whatever the result.
        adapter.onRenovationComplete();
        if (what != 300) {
            loadingFailed();
            super.OnBack(what, obj, msg, other);
            return;
        }
        List list = (List) obj;
        // Read after the response, so the manager must still describe the page just loaded.
        if (manager.isFirstPage()) {
            adapter.setData(list);
        } else {
            adapter.addData(list);
        }
        adapter.setLoadMore(manager.hasNextPage());
        // Counted after merging, so an empty later page keeps the existing rows and the hint
        // hidden.
        emptyTv.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        loadingSucceed();
        super.OnBack(what, obj, msg, other);
    }
}
