/*
 * Shows one exam report taken from the "bean" extra. Item name goes in the title view, patient and
 * date in the info view, and findings and conclusion in the content view. No request is made.
 */
package mhos.ui.activity.check;

import android.os.Bundle;
import android.widget.TextView;

import mhos.R;
import mhos.net.res.check.TestReportResult;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 检查报告详情: bean 报告单
 */
public class CheckExamineDetailActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_check_detail);
        setBarColor();
        setBarBack();
        setBarTvText(1, "检查报告");
        // The extra must be a TestReportResult, or the cast fails; a null field shows as "null" in
        // the joined text.
        TestReportResult report = (TestReportResult) getObjectExtra("bean");
        ((TextView) findViewById(R.id.report_name_tv)).setText(report.inspectitemname);
        ((TextView) findViewById(R.id.report_info_tv)).setText("姓名：" + report.name + "\n检查日期：" + report.inspectdate);
        ((TextView) findViewById(R.id.report_content_tv)).setText("检查所见：" + report.inspectdesc + "\n\n检查结论：" + report.inspectresult);
    }
}
