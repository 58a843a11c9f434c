/*
 * Shows the details of one examination order, either a check or an inspection chosen by the arg1
 * extra, and lets the patient start payment. onCreate binds the views and sets the title and
 * specimen rows from the type. It then requests the details for the id in arg0 through
 * ExamDetailsTask. The task answers through OnBack, which stores the response and its
 * sysInspectOrder before initData fills in the patient, items, dates, notes and total. onRestart
 * repeats the request, so the page is rebuilt from fresh data whenever it returns to the
 * foreground.
 */
package brirolin.ui.activity.exa;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatter;

import brirolin.R;
import brirolin.net.exam.ExamDetailsTask;
import brirolin.net.res.exa.ExamDataRes;
import brirolin.net.res.exa.ExamDetailsRes;
import brirolin.net.res.exa.SysInspectTypeItems;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;

//检验或检查详情
public class ExaminationDetailsActivity extends MBaseNormalBar {

    /**
     * Holds the display word for check or inspection; initData prefixes it to the type and item
     * labels, and getExaType adds it to the title.
     */
    private String exaType; //检查或检验
    private LinearLayout exaBottomLl;
    private TextView exaPriceTv; //共计
    private TextView exaPayTv; //去支付
    private TextView exaTypeTestTv; //检验类型
    private TextView exaPrjTextTv; //检验项目
    private TextView specimenTextTv; //检验标本

    private TextView exaTypeTv; //血液检查
    private TextView exaPrjTv; //血常规
    private TextView patNameTv; //患者姓名
    private TextView patPhoneTv; //手机号
    private TextView patCardIdTv; //身份证号
    private TextView specimenTv; //血液
    private TextView diagnosisTv; //诊断
    private TextView medicalSymptomTv; //症状
    private TextView remarkTv; //备注
    private TextView billingTv; //开单医生
    private TextView billingDateTv; //开单时间
    private TextView exaInspectTimeTv; //检查/检验时间

    private ExamDetailsTask detailsManager;
    private ExamDataRes examDataRes;
    private ExamDetailsRes detailsRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mclinic_activity_exa_details, true);
        setBarColor();
        setBarBack();
        // Views are bound before the request is sent, because getExaType writes to the specimen
        // views and OnBack calls initData, which writes to every view field.
        initViews();
        doRequest();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The loading dialog is shown here because OnBack dismisses it once the reload answers.
        dialogShow();
        doRequest();
    }

    /**
     * Maps the type code to a label: CHECK hides the specimen rows and INSPECT shows them; any
     * other value leaves exaType and the rows as they were.
     */
    private void getExaType(String value) {
        if ("CHECK".equals(value)) {
            //检查
            exaType = "检查";
            specimenTextTv.setVisibility(View.GONE);
            specimenTv.setVisibility(View.GONE);
        }
        if ("INSPECT".equals(value)) {
            //检验
            exaType = "检验";
            specimenTextTv.setVisibility(View.VISIBLE);
            specimenTv.setVisibility(View.VISIBLE);
        }
        setBarTvText(1, exaType + "详情");
    }

    /**
     * Requires detailsRes and examDataRes to be set, which OnBack does just before calling this
     * method.
     */
    private void initData() {
        exaTypeTestTv.setText(exaType + "类型");
        exaPrjTextTv.setText(exaType + "项目");

        if (detailsRes.userCommonPat != null) {
            patNameTv.setText(detailsRes.userCommonPat.commpatName);
            patPhoneTv.setText(detailsRes.userCommonPat.commpatMobile);
            patCardIdTv.setText(detailsRes.userCommonPat.commpatIdcard);
        }

        // Only the first inspect type is shown, and its item names are joined with commas; for
        // example, items A and B give A,B.
        if (detailsRes.inspectTypeList != null && detailsRes.inspectTypeList.size() > 0) {
            //暂定取第一个
            SysInspectTypeItems typeItems = detailsRes.inspectTypeList.get(0);
            exaTypeTv.setText(typeItems.inspectTypeName);
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < typeItems.sysInspectTypeItemsList.size(); i++) {
                SysInspectTypeItems.SysInspectTypeItemsListBean data = typeItems.sysInspectTypeItemsList.get(i);
                String name = i == 0 ? data.itemName : ("," + data.itemName);
                buffer.append(name);
                exaPrjTv.setText(buffer.toString());
            }
        }
        exaInspectTimeTv.setText(DateFormatter.format(examDataRes.inspectTime, DateFormatter.DATE_PATTERN));
        // emptyText replaces a null or empty value with a fixed not-filled text.
        specimenTv.setText(emptyText(examDataRes.sampleType));
        diagnosisTv.setText(emptyText(examDataRes.diagnosisName));
        medicalSymptomTv.setText(emptyText(examDataRes.diseaseDescription));
        remarkTv.setText(emptyText(examDataRes.remark));
        billingTv.setText("开单医生：" + detailsRes.docName);
        billingDateTv.setText("开单时间：" + DateFormatter.format(examDataRes.createTime, DateFormatter.DATETIME_PATTERN));
        // The pay button is visible only while the order status is WAIT_PAY.
        exaPayTv.setVisibility("WAIT_PAY".equals(examDataRes.inspectOrderStatus) ? View.VISIBLE : View.GONE);
        exaPriceTv.setText("共计: " + detailsRes.getTotalPrice() + "元");
    }

    private void initViews() {
        exaBottomLl = (LinearLayout) findViewById(R.id.exa_bottom_ll);
        exaPriceTv = (TextView) findViewById(R.id.exa_price_tv);
        exaPayTv = (TextView) findViewById(R.id.exa_pay_tv);
        exaTypeTestTv = (TextView) findViewById(R.id.exa_type_test_tv);
        exaPrjTextTv = (TextView) findViewById(R.id.exa_prj_text_tv);
        specimenTextTv = (TextView) findViewById(R.id.specimen_text_tv);
        exaTypeTv = (TextView) findViewById(R.id.exa_type_tv);
        exaPrjTv = (TextView) findViewById(R.id.exa_prj_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        patPhoneTv = (TextView) findViewById(R.id.pat_phone_tv);
        patCardIdTv = (TextView) findViewById(R.id.pat_card_id_tv);
        specimenTv = (TextView) findViewById(R.id.specimen_tv);
        diagnosisTv = (TextView) findViewById(R.id.diagnosis_tv);
        medicalSymptomTv = (TextView) findViewById(R.id.medical_symptom_tv);
        remarkTv = (TextView) findViewById(R.id.remark_tv);
        billingTv = (TextView) findViewById(R.id.billing_tv);
        billingDateTv = (TextView) findViewById(R.id.billing_date_tv);
        exaInspectTimeTv = (TextView) findViewById(R.id.exa_inspect_time_tv);

        exaPayTv.setOnClickListener(this);
        //判断是检查还是检验
        String exaType = getStringExtra("arg1");
        getExaType(exaType);
    }

    @Override
    public void OnBack(int taskId, Object result, String error, String orderId) {
        switch (taskId) {
            case 4563:
                // Task id 4563 carries the details response; examDataRes must be taken from it
                // before initData reads both fields.
                detailsRes = (ExamDetailsRes) result;
                examDataRes = detailsRes.sysInspectOrder;
                initData();
                loadingSucceed();
                break;
            case 4455:
                // Task id 4455 is handled as a failure, shown as a toast plus the failed loading
                // state.
                ToastUtil.showToast(error);
                loadingFailed();
                break;
        }
        super.OnBack(taskId, result, error, orderId);
        // The dialog is dismissed for every task id, which closes the one opened in onRestart.
        dialogDismiss();
    }

    @Override
    protected void doRequest() {
        // The task is created once and then reused; each call sets its id again from the arg0
        // extra before sending.
        if (detailsManager == null)
            detailsManager = new ExamDetailsTask(this);
        detailsManager.setId(getStringExtra("arg0"));
        detailsManager.request();
    }

    public String emptyText(String value) {
        return TextUtils.isEmpty(value) ? "未填写" : value;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Opens the pay screen with the id of the order loaded by the last successful details
        // response.
        if (v.getId() == R.id.exa_pay_tv) {
            //去支付
            ActivityNavigator.startActivity(ExaminationPayActivity.class, examDataRes.id);
        }
    }
}
