/*
 * Shows a paged list of continuation records for one type, using a ListView-style RefreshList.
 * doRequest creates ContinuationsManager once and then reuses it, so its page position carries
 * over between load-more calls. Responses come back to OnBack: code 125 marks the load as failed,
 * and code 126 either replaces or appends records. Tapping a row opens PhotoPresDetailsActivity
 * with that record. A finished swipe refresh also asks the hosting PhotoPrescriptionActivity to
 * reload.
 */
package evnelia.ui.prescription;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import evnelia.R;
import evnelia.net.manager.continuation.ContinuationsManager;
import evnelia.net.res.continuation.ContinuationsRes;
import evnelia.ui.activity.prescription.photo.PhotoPresDetailsActivity;
import evnelia.ui.activity.prescription.photo.PhotoPrescriptionActivity;
import evnelia.ui.adapter.continuation.ContinuationAdapter;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.pages.MBaseViewPage;

public class PhotoPrescriptionPage extends MBaseViewPage implements AdapterView.OnItemClickListener {
    private SwipeRefreshLayout refreshLayout;//刷新控件
    private RefreshList listView;     //列表
    private ContinuationAdapter adapter; //适配器

    private PhotoPrescriptionActivity activity;
    private ContinuationsManager presenter;
    private int type;

    public PhotoPrescriptionPage(Context context, int type) {
        super(context, true);
        // The context must be a PhotoPrescriptionActivity or this cast throws.
        activity = (PhotoPrescriptionActivity) context;
        this.type = type;
    }

    @Override
    public void OnBack(int what, Object object, String code, String msg) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
            activity.doRequestData();
        }

        switch (what) {
            // Code 125 only shows the failure state; the rows already loaded stay in the adapter.
            case 125:
                loadingFailed();
                break;
            case 126:
                List<ContinuationsRes> datas = (List<ContinuationsRes>) object;

                // Page one replaces the rows and any later page appends to them, based on the
                // presenter's current page.
                if (presenter.isFirstPage()) //刷新
                    adapter.setData(datas);
                else
                    adapter.addData(datas);
                listView.setLoadMore(presenter.hasNextPage());

                // getCount is read after the merge, so the empty notice appears only when no
                // record has been loaded at all.
                loadingSucceed(adapter.getCount() == 0, "暂无处方信息", true);
                break;
        }

        // The footer reset and the progress dialog dismissal run for every code, so a failed
        // request does not leave either one showing.
        listView.onRenovationComplete();
        dialogDismiss();
        super.OnBack(what, object, code, msg);
    }

    @Override
    public void doRequest() {
        super.doRequest();

        // The presenter is created only on the first call. Keeping it keeps its page counter,
        // while the type is written again before each request.
        if (presenter == null)
            presenter = new ContinuationsManager(this);
        presenter.setType(type);
        presenter.request();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row at the given position is cast to ContinuationsRes and handed to the details
        // screen as its data.
        ActivityNavigator.openWithData(PhotoPresDetailsActivity.class, (ContinuationsRes) adapter.getItem(position));
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.pager_prescription);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);

        listView = (RefreshList) findViewById(R.id.lv);
        listView.setOpenRefresh();
        listView.setOnLoadingListener(new ItemLoadingListener());

        adapter = new ContinuationAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        setLayoutRefresh(refreshLayout);     //设置滑动
        // The first request also creates the presenter. Load-more callbacks rely on it, since they
        // call presenter.resetPage before doRequest.
        doRequest();
    }


    //上拉加载
    class ItemLoadingListener implements com.list.library.adapter.BaseRecyclerViewAdapter.OnLoadingListener {

        @Override
        public void onLoading(boolean isReload) {
            if (isReload)
                presenter.resetPage();
            // Load-more goes through doRequest rather than straight to the presenter, so
            // super.doRequest runs and the type is set again on every page.
            doRequest();
        }
    }
}
