/*
 * Shows the cost breakdown of one examination project: department, doctor, formatted total and
 * item lines. The ProjectPayInfoRes passed as "bean" supplies the bar title, the charge label and
 * the request parameters, and may also carry a PayInfo that is shown straight away. OnBack with
 * what 300 fills the same views from the PayInfo returned by ProjectDetailsManager.
 */
package mhos.ui.activity.examine;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.util.text.SpanHelper;

import mhos.R;
import mhos.net.manager.pay.ProjectDetailsManager;
import mhos.net.res.paydata.PayInfo;
import mhos.net.res.paydata.ProjectPayInfoRes;
import mhos.ui.adapter.pay.ProjectDetailsAdapter;

import modulebase.ui.action.MBaseNormalBar;

public class ExamineProjectDetailsActivity extends MBaseNormalBar {

    ListView lv;
    TextView deptNameTv, deptDocNameTv, deptChargeHintTv, deptChargeTv;
    private ProjectDetailsAdapter adapter;
    private ProjectDetailsManager manager;

    @Override
    public void OnBack(int what, Object result, String error, String url) {
        if (what == 300) {//检查检验详情
            PayInfo payInfo = (PayInfo) result;
            deptNameTv.setText(payInfo.deptname);
            deptDocNameTv.setText(payInfo.docname);
            // Casting to Object selects the formatPrice overload that takes an Object.
            deptChargeTv.setText(SpanHelper.formatPrice((Object) payInfo.totalcost));
            adapter.setData(payInfo.list);
            loadingSucceed();
        } else loadingFailed();
        super.OnBack(what, result, error, url);
    }

    @Override
    protected void doRequest() {
        manager.request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_examine_project_details);
        setBarColor();
        setBarBack();
        deptNameTv = (TextView) findViewById(R.id.dept_name_tv);
        deptDocNameTv = (TextView) findViewById(R.id.dept_doc_name_tv);
        deptChargeHintTv = (TextView) findViewById(R.id.dept_charge_hint_tv);
        deptChargeTv = (TextView) findViewById(R.id.dept_charge_tv);
        lv = (ListView) findViewById(R.id.lv);
        // The "bean" extra must be a non-null ProjectPayInfoRes; its projecttype serves as both
        // the title and the charge label.
        ProjectPayInfoRes projectInfo = (ProjectPayInfoRes) getObjectExtra("bean");
        String hosId = getStringExtra("arg0");
        setBarTvText(1, projectInfo.projecttype);
        deptChargeHintTv.setText(projectInfo.projecttype);
        adapter = new ProjectDetailsAdapter();
        lv.setAdapter(adapter);
        manager = new ProjectDetailsManager(this);
        // Hospital id, identification number and prescription are the values that identify the
        // project in the request.
        manager.setParams(hosId, projectInfo.identificationnumber, projectInfo.medicalprescription);
        PayInfo payInfo = projectInfo.payInfo;
        // Without an attached PayInfo the method stops here, leaving the department, doctor, total
        // and list empty until OnBack fills them.
        if (payInfo == null) return;
        deptNameTv.setText(payInfo.deptname);
        deptDocNameTv.setText(payInfo.docname);
        deptChargeTv.setText(SpanHelper.formatPrice((Object) payInfo.totalcost));
        adapter.setData(payInfo.list);
    }
}
