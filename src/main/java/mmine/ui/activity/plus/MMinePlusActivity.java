/*
 * Lists the user's plus-number requests (加号记录) in a pull-to-refresh list loaded by
 * PlusApplyListManager. Each successful response replaces the adapter data, and an empty result
 * shows the empty state. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, and it handles PlusEvents on the main thread. A type-1 event, posted by the detail
 * screen once an unread record is read, updates one item by id; a type-2 event reloads everything.
 */
package mmine.ui.activity.plus;

import android.os.Bundle;

import com.list.library.adapter.BaseRecyclerViewAdapter;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import mmine.R;
import mmine.net.manager.plus.PlusApplyListManager;
import mmine.ui.adapter.plus.PlusApplyAdapter;
import mmine.ui.event.PlusEvent;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.adapter.BaseListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 加号记录
 */

public class MMinePlusActivity extends MBaseNormalBar implements BaseListAdapter.OnItemPartClickListener {

    private PlusApplyAdapter adapter;
    private RefreshList lv;
    private PlusApplyListManager docPlusApplyListManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmine_pay_record, true);
        setBarBack();
        setBarTvText(1, "我的加号");
        setBarColor();
        lv = (RefreshList) findViewById(R.id.lv);
        adapter = new PlusApplyAdapter();
        adapter.setOnItemPartClickListener(this);
        lv.setAdapter(adapter);
        lv.setOnLoadingListener(new LoadMoreListener());
        lv.setOpenRefresh();
        setLayoutRefresh(lv.getSwipeLayout());
        docPlusApplyListManager = new PlusApplyListManager(this);

        EventBus.getDefault().register(this);

        doRequest();
    }

    @Override
    protected void doRequest() {
        docPlusApplyListManager.request();
    }

    @Override
    public void OnBack(int what, Object data, String msg, String result) {
        switch (what) {
            case 300:
                List items = (List) data;
                adapter.setData(items);
                // The empty flag is taken from the adapter after setData, so it reflects what the
                // list now holds.
                loadingSucceed(adapter.getList().size() == 0, true);
                break;
            default:
                loadingFailed();
                break;
        }
        // Runs for both success and failure so the refresh indicator always stops.
        lv.onRenovationComplete();
        super.OnBack(what, data, msg, result);
    }


    @Override
    public void onItemPartClick(int position, int clickId) {

    }


    class LoadMoreListener implements BaseRecyclerViewAdapter.OnLoadingListener {

        @Override
        public void onLoading(boolean canRefresh) {
            // Requests again only when the list signals it can refresh; otherwise the callback
            // does nothing.
            if (canRefresh) {
                doRequest();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PlusEvent event) {
        // Events aimed at another class are ignored, as are types other than 1 and 2.
        if (!event.isTargetClass(getClass().getName())) {
            return;
        }
        switch (event.type) {
            case 1://加号数据刷新
                adapter.updateItem(event.id);
                break;
            case 2://加号全部刷新
                doRequest();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
