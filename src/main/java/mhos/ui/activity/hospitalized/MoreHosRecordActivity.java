/*
 * Lists a patient's hospital admission records, with pull-to-refresh. onCreate reads the patient
 * ("bean"), hospital id ("arg0") and medical-card number ("arg1"), sets the header, and
 * initializes HosRecordManager with the hospital id and ID card. Both the first load and each
 * refresh go through doRequest, and results come back in OnBack.
 */
package mhos.ui.activity.hospitalized;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.list.library.adapter.BaseRecyclerViewAdapter;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import mhos.R;
import mhos.net.manager.hospitalized.HosRecordManager;
import mhos.ui.adapter.hospitalized.HosRecordAdapter;

import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 住院记录
 */
public class MoreHosRecordActivity extends MBaseNormalBar {

    public String hosId;
    private IllPatRes pat;
    private RefreshList lv;
    private HosRecordAdapter adapter;

    HosRecordManager manager;
    private TextView patNameTv;
    private TextView patCompatIdTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_hos_record,true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "住院记录");

        lv = (RefreshList) findViewById(R.id.lv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        patCompatIdTv = (TextView) findViewById(R.id.pat_compatId_tv);

        pat = (IllPatRes) getObjectExtra("bean");
        hosId = getStringExtra("arg0");
        // An empty or missing card number is shown as "暂无" rather than left blank.
        String medCardNo = getStringExtra("arg1");
        adapter = new HosRecordAdapter();

        patNameTv.setText(pat.commpatName);
        patCompatIdTv.setText("病案号：" + (TextUtils.isEmpty(medCardNo) ? "暂无" : medCardNo));

        lv.setOpenRefresh();
        lv.setOnLoadingListener(new RefreshListener());
        lv.setAdapter(adapter);
        manager = new HosRecordManager(this);
        // The manager is initialized before the first doRequest, which depends on it.
        manager.init(hosId,pat.commpatIdcard);
        doRequest();
    }

    @Override
    protected void doRequest() {
        manager.request();
    }

    @Override
    public void OnBack(int what, Object data, String error, String type) {
        // Code 900 carries the record list, passed as-is to the adapter; other codes mark the load
        // failed.
        if (what == 900) {
            List list = (List) data;
            adapter.setData(list);
            loadingSucceed();
        }else {
            loadingFailed();
        }
        // Runs on both branches, so the list learns the load ended whether it succeeded or not.
        lv.onRenovationComplete();
        super.OnBack(what, data, error, type);
    }
    /**
     * 刷新的监听
     */
    class RefreshListener implements BaseRecyclerViewAdapter.OnLoadingListener {

        @Override
        public void onLoading(boolean isAuto) {
            // A pull-to-refresh repeats the same request with the same hospital id and ID card.
            doRequest();
        }

    }

}
