/*
 * Shows one admission's deposit payment history under the same patient header used by the deposit
 * screen. onCreate reads the record ("bean") and hospital id ("arg0"), fills the header, and
 * configures PayRecordManager with the hospital id, the patient's ID card, the admission number
 * and the patient code. It then starts the first request. The reply arrives in OnBack, which feeds
 * the adapter and switches the loading state.
 */
package mhos.ui.activity.hospitalized;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.list.library.view.refresh.swipe.RefreshList;

import mhos.R;
import mhos.net.manager.hospitalized.PayRecordManager;
import mhos.net.res.hospitalized.HospitalizedPayRecordRes;
import mhos.net.res.hospitalized.Hzzyxx;
import mhos.ui.adapter.hospitalized.PayRecordAdapter;

import modulebase.ui.action.MBaseNormalBar;

/**
 * 住院缴费记录
 */
public class HospitalizedPayRecordActivity extends MBaseNormalBar {
    RefreshList lv;
    private PayRecordAdapter adapter;
    private PayRecordManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_pay_record,true);
        setBarColor();
        setBarBack();
        setBarTvText(1,"缴费记录");
        lv = (RefreshList) findViewById(R.id.lv);
        // The record and its pat must be non-null, because the ID card is read from data.pat right
        // away.
        Hzzyxx data = (Hzzyxx) getObjectExtra("bean");
        String hosId = getStringExtra("arg0");
        setHospitalizedPat(data);
        String idCard = data.pat.commpatIdcard;

        manager = new PayRecordManager(this);
        // init must run before doRequest, since request() relies on these four values.
        manager.init(hosId, idCard,data.inhospitalrecordnumber, data.patientcode);
        adapter = new PayRecordAdapter();
        lv.setAdapter(adapter);

        // Loads once on open; no refresh listener is attached to the list here.
        doRequest();


    }
    @Override
    protected void doRequest() {
        manager.request();
    }

    /**
     * 设置住院患者信息
     */
    private void setHospitalizedPat(Hzzyxx data) {
        TextView nameTv = (TextView) findViewById(R.id.pat_name_tv);
        TextView compatIdTv = (TextView) findViewById(R.id.pat_compatId_tv);
        TextView typeTv = (TextView) findViewById(R.id.inhos_tpye_tv);
        LinearLayout contentLl = (LinearLayout) findViewById(R.id.pat_content_ll);
        TextView deptTv = (TextView) findViewById(R.id.pat_dept_tv);
        TextView bedNoTv = (TextView) findViewById(R.id.pat_bed_no_tv);
        TextView inTimeTv = (TextView) findViewById(R.id.pat_intime_tv);
        TextView outTimeTv = (TextView) findViewById(R.id.pat_outtime_tv);

        nameTv.setText(data.patientname);
        compatIdTv.setText("病案号：" + data.getMedcardno());
        // State 1 means in hospital and 2 means discharged. Any other value hides the detail block
        // and returns before the department, bed and time rows are set.
        switch (data.getState()) {
            case 1: {
                typeTv.setText("在院");
                typeTv.setTextColor(Color.parseColor("#F6AD3C"));
                typeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.hos_bg_yellow));
            }
            break;
            case 2:
                typeTv.setText("已出院");
                typeTv.setTextColor(Color.parseColor("#1DBEBE"));
                typeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.hos_bg_green));
                break;
            default: {
                typeTv.setText("暂无入院信息");
                typeTv.setTextColor(Color.parseColor("#FB3559"));
                typeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.hos_bg_red));
                contentLl.setVisibility(View.GONE);
                return;
            }
        }
        deptTv.setText("科室：" + (TextUtils.isEmpty(data.deptname) ? "暂无" : data.deptname));
        bedNoTv.setText("床号：" + (TextUtils.isEmpty(data.bedid) ? "暂无" : data.bedid));
        inTimeTv.setText("入院时间：" + data.begintime);
        outTimeTv.setText("出院时间：" + data.getEndTime());
    }


    @Override
    public void OnBack(int what, Object data, String error, String type) {
        // Code 300 is the success branch; every other code marks the load as failed.
        if (what == 300) {
            HospitalizedPayRecordRes res = (HospitalizedPayRecordRes) data;
            // A null result is replaced by an empty response object, so reading res.paymentrecord
            // cannot throw here.
            if (res == null) {
                res = new HospitalizedPayRecordRes();
            }
            adapter.setData(res.paymentrecord);
            loadingSucceed();
        } else {
            loadingFailed();
        }
        // The base handler runs after the local handling, on both branches.
        super.OnBack(what, data, error, type);
    }

}
