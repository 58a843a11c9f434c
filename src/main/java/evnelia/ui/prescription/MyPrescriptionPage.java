/*
 * Shows a paged list of prescriptions filtered by pageType. When the view is created, the page
 * inflates its layout, wires the RecyclerView adapter and the swipe layout, and requests data
 * through PrescriptionsTask. Each response arrives in OnBack, which either replaces or appends the
 * adapter data depending on whether the task is still on its first page. A finished swipe refresh
 * also asks the hosting MePreActivity to reload its own data.
 */
package evnelia.ui.prescription;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.list.library.adapter.BaseRecyclerViewAdapter;

import java.util.List;

import evnelia.R;
import evnelia.net.prescription.order.PrescriptionsTask;
import evnelia.ui.activity.prescription.me.MePreActivity;
import evnelia.ui.adapter.prescriptions.my.MyPrescriptionAdapter;

import modulebase.nav.ToastUtil;
import modulebase.ui.pages.MBaseViewPage;

public class MyPrescriptionPage extends MBaseViewPage {

    private SwipeRefreshLayout refreshLayout;//刷新控件
    private RecyclerView recyclerView;//列表
    private MyPrescriptionAdapter adapter;     //适配器

    private MePreActivity activity;
    private PrescriptionsTask presenter;
    private int pageType;

    public MyPrescriptionPage(Context context, int pageType) {
        super(context, true);
        // The context must be a MePreActivity; any other context throws ClassCastException here.
        activity = (MePreActivity) context;
        this.pageType = pageType;
    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.view_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.view_sl);

        adapter = new MyPrescriptionAdapter();
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new RefreshListener());
        adapter.setOpenRefresh(recyclerView);
        adapter.setOnLoadingListener(new LoadingListener());
        adapter.setOnItemClickListener(true);

        setLayoutRefresh(refreshLayout);//设置滑动

        presenter = new PrescriptionsTask(this);
    }


    @Override
    public void OnBack(int what, Object object, String msg, String otherMsg) {
        // refreshLayout is null until initViews runs, so this guard also covers callbacks that
        // arrive before the view exists.
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            activity.doRequestData();
        }

        switch (what) {
            case 6300:  //处方信息--查询接口
                List datas = (List) object;

                // After resetPage or the first request the task is on page one, so the list is
                // replaced; later pages are appended to what is already shown.
                if (presenter.isFirstPage()) {  //刷新
                    adapter.setData(datas);
                } else {
                    adapter.addData(datas);
                }

                adapter.setLoadMore(presenter.hasNextPage());
                // The empty message is decided on the merged list, so an empty later page still
                // leaves earlier rows visible.
                loadingSucceed(adapter.getChildCount() == 0, "暂无相关处方", true);
                break;
            case 6301:
                loadingFailed();
                ToastUtil.showToast(msg);
                break;
        }

        // This runs for every result code, including failures and unknown ones, so the load-more
        // footer never stays stuck in its loading state.
        adapter.onRenovationComplete();
        super.OnBack(what, object, msg, otherMsg);
    }

    @Override
    public void doRequest() {
        // The status filter is applied again before every request made through doRequest, so a
        // refresh keeps the page's own filter.
        presenter.selectStatus(pageType);
        presenter.request();
    }

    //上拉加载
    class LoadingListener implements BaseRecyclerViewAdapter.OnLoadingListener {

        @Override
        public void onLoading(boolean isReload) {
            // Resetting the page makes the next response count as first-page data, so OnBack
            // replaces the list instead of appending to it.
            if (isReload) //重新加载
                presenter.resetPage();

            presenter.request();
        }

    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.evnelia_pager_prescriptions);
        // initViews must run before doRequest because it creates the presenter that doRequest
        // uses.
        initViews();
        doRequest();
    }
}
