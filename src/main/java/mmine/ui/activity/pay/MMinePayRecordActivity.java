/*
 * Shows the user's payment records in a pull-to-refresh list. onCreate builds the list and its
 * adapter, creates a PayRecordManager bound to this screen and sends the first request. Every load
 * from the list calls doRequest again. The manager's reply arrives in OnBack: code 300 hands the
 * returned list to the adapter, and any other code shows the failure state.
 */
package mmine.ui.activity.pay;

import android.os.Bundle;

import com.list.library.adapter.BaseRecyclerViewAdapter;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import mmine.R;
import mmine.net.manager.pay.PayRecordManager;
import mmine.net.res.pay.PayRecordRes;
import mmine.ui.adapter.PayRecordAdapter;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 支付记录
 */
public class MMinePayRecordActivity extends MBaseNormalBar {

    private RefreshList lv;
    private PayRecordAdapter adapter;
    private PayRecordManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmine_pay_record, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "支付记录");
        lv = (RefreshList) findViewById(R.id.lv);
        adapter = new PayRecordAdapter();
        lv.setAdapter(adapter);
        // Refresh and load-more both send the same request, because isRefresh is not looked at.
        lv.setOnLoadingListener(new BaseRecyclerViewAdapter.OnLoadingListener() {
            @Override
            public void onLoading(boolean isRefresh) {
                doRequest();
            }
        });
        lv.setOpenRefresh();
        manager = new PayRecordManager(this);
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.request();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        // On success the adapter gets the returned list. loadingSucceed's first argument is true
        // when the adapter then holds no rows.
        if (what == 300) {
            adapter.setData((List<PayRecordRes>) obj);
            loadingSucceed(adapter.getCount() == 0, true);
        } else {
            loadingFailed();
        }
        // Runs on success and on failure alike, so the list's refresh state ends either way.
        lv.onRenovationComplete();
        super.OnBack(what, obj, msg, other);
    }
}
