/*
 * Lists the payment detail rows for one examination record of a patient. onCreate builds a
 * swipe-refresh list and reads the patient from "bean", the hospital id from arg0 and the record
 * id from arg2. It passes these to ExamineDataManager together with the patient's id card and
 * hospital record number, then sends the first request. Pull-to-refresh repeats the same request,
 * and OnBack puts the returned rows into the adapter.
 */
package mhos.ui.activity.examine;

import android.os.Bundle;

import com.list.library.adapter.BaseRecyclerViewAdapter;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import mhos.R;
import mhos.net.manager.pay.ExamineDataManager;
import mhos.ui.adapter.pay.PayDetailsAdapter;

import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 检验支付详情
 */
public class ExaminePayDetailsActivity extends MBaseNormalBar {

    private RefreshList lv;
    private PayDetailsAdapter adapter;
    private ExamineDataManager manager;

    @Override
    public void OnBack(int what, Object result, String error, String url) {
        // With what 300, the returned list replaces the adapter's rows. Any other code marks
        // loading as failed. The refresh indicator is stopped in both cases.
        if (what == 300) {//检验详情
            List list = (List) result;
            adapter.setData(list);
            loadingSucceed();
        } else loadingFailed();
        lv.onRenovationComplete();
        super.OnBack(what, result, error, url);
    }

    @Override
    protected void doRequest() {
        manager.request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list_swipe, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "支付详情");
        lv = (RefreshList) findViewById(R.id.lv);
        // Refresh is enabled on the list, and its swipe layout is handed to the base class.
        lv.setOpenRefresh();
        setLayoutRefresh(lv.getSwipeLayout());
        lv.setOnLoadingListener(new RefreshListener());
        adapter = new PayDetailsAdapter();
        lv.setAdapter(adapter);
        IllPatRes pat = (IllPatRes) getObjectExtra("bean");//患者信息
        manager = new ExamineDataManager(this);
        String hosId = getStringExtra("arg0");
        getStringExtra("arg1");
        String recordId = getStringExtra("arg2");
        // The patient extra must be present; getCompatRecordNumber picks the record number for
        // this hospital id.
        manager.setParams(hosId, recordId, pat.commpatIdcard, pat.getCompatRecordNumber(hosId));
        doRequest();
    }

    //////////////////////////////////////////////// 内部类 ////////////////////////////////////////////////

    /**
     * 刷新事件
     */
    class RefreshListener implements BaseRecyclerViewAdapter.OnLoadingListener {

        @Override
        public void onLoading(boolean isRefresh) {
            doRequest();
        }
    }
}
