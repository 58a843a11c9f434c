/*
 * Shows a lab report header from the "bean" extra, then loads its item results. onCreate fills the
 * header, attaches a HosCheckVerifyDetailsAdapter to the list, builds a CheckDetailRequest from
 * the sheet number and the arg0 hospital id, and calls doRequest. OnBack hands the returned list
 * to the adapter and updates the loading state.
 */
package mhos.ui.activity.check;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.List;

import mhos.R;
import mhos.net.api.check.CheckDetailRequest;
import mhos.net.res.check.CheckDetailResult;
import mhos.net.res.check.CheckReportResult;
import mhos.ui.adapter.check.HosCheckVerifyDetailsAdapter;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 检验报告详情: bean 检验单, arg0 医院id; 各项结果由 CheckDetailRequest 取得
 */
public class CheckVerifyDetailActivity extends MBaseNormalBar {

    private CheckDetailRequest request;
    private HosCheckVerifyDetailsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_check_detail, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "检验报告");
        CheckReportResult check = (CheckReportResult) getObjectExtra("bean");
        ((TextView) findViewById(R.id.report_name_tv)).setText(check.assayitemname);
        ((TextView) findViewById(R.id.report_info_tv)).setText("姓名：" + check.name + "  " + check.getGender()
                + "\n科室：" + check.getDeptname() + "  医生：" + check.getCheckdocname() + "\n检验日期：" + check.getCheckdate());
        RecyclerView rv = (RecyclerView) findViewById(R.id.rc_view);
        rv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must exist before the request starts, because OnBack writes the result into
        // it.
        adapter = new HosCheckVerifyDetailsAdapter();
        rv.setAdapter(adapter);
        request = new CheckDetailRequest(this);
        request.fillParams(check.assayno, getStringExtra("arg0"));
        doRequest();
    }

    @Override
    protected void doRequest() {
        request.request();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        // Only code 300 carries the result list; any other code counts as failure.
        if (what == 300) {
            List<CheckDetailResult> list = (List<CheckDetailResult>) obj;
            adapter.setData(list);
            // A null or empty list passes true as the first argument, so an empty result is marked
            // apart from one with rows.
            loadingSucceed(list == null || list.size() == 0, true);
        } else {
            loadingFailed();
        }
        // Runs for every code, after the page state has been updated.
        super.OnBack(what, obj, msg, other);
    }
}
