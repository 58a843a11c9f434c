/*
 * Shows one history prescription: a header built from the PrescriptionsHosRes passed as "bean" and
 * its attached patient, a drug list loaded by HistoricalDetailsTask, and a footer with usage, drug
 * count and total price that is added once the list arrives. The extra "arg0" picks the title and
 * whether the renewal button reacts: "0" and "1" wire it, and "3" hides it and retitles the
 * header. Tapping renewal builds an AddContinuationReq from the prescription and its patient and
 * sends it through ContinuationManager in "INSIDE" mode; on result tag 300, ApplySuccessActivity
 * opens and this page closes.
 */
package evnelia.ui.activity.apply;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.util.text.SpanHelper;
import com.list.library.view.refresh.swipe.RefreshList;

import java.math.BigDecimal;
import java.util.List;

import evnelia.R;
import evnelia.net.manager.continuation.ContinuationManager;
import evnelia.net.request.prescriptions.HistoricalDetailsTask;
import evnelia.net.req.continuation.AddContinuationReq;
import evnelia.net.res.continuation.ContinuationsRes;
import evnelia.net.res.prescriptions.DrugsRes;
import evnelia.net.res.prescriptions.PrescriptionsHosRes;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;

import evnelia.ui.adapter.prescriptions.DrugsAdapter;

/**
 * 历史处方详情
 */
public class HistoricalPrescriptionsDetailsActivity extends MBaseNormalBar {

    private RefreshList lv;
    private DrugsAdapter drugsAdapter;
    private PrescriptionsHosRes prescriptions;
    private HistoricalDetailsTask detailsManager;
    private ContinuationManager continuationManager;
    TextView tvTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evnelia_activity_historical_prescriptions_details, true);
        setBarBack();

        prescriptions = (PrescriptionsHosRes) getObjectExtra("bean");
        // Without a prescription nothing can be requested or shown, so the page closes before any
        // view is touched.
        if (prescriptions == null) {
            finish();
            return;
        }
        initViews();
        doRequest();
    }

    private void initViews() {
        // Only these two values register the click listener; for any other arg0, the renewal
        // button has no listener.
        if ("0".equals(getStringExtra("arg0"))) {
            setBarTvText(1, "历史处方");
            findViewById(R.id.application_renewal_tv).setOnClickListener(this);
        } else if ("1".equals(getStringExtra("arg0"))) {
            setBarTvText(1, "申请续方");
            findViewById(R.id.application_renewal_tv).setOnClickListener(this);
        }

        lv = (RefreshList) findViewById(R.id.lv);
        // The adapter gets yptype, the same flag that picks herbal or western labels in the header
        // and footer.
        drugsAdapter = new DrugsAdapter(activity, prescriptions.yptype);
        lv.setAdapter(drugsAdapter);
        lv.addHeaderView(initHeadView());
    }

    @Override
    protected void doRequest() {
        super.doRequest();
        if (detailsManager == null) {
            detailsManager = new HistoricalDetailsTask(this);
        }
        // Details are looked up by prescription number together with the ID card on the
        // prescription.
        detailsManager.setPrescriptionQuery(prescriptions.chufangdh, prescriptions.idcard);
        detailsManager.request();
    }

    @Override
    public void OnBack(int tag, Object data, String error, String code) {

        switch (tag) {
            case 127://查询历史处方详情
                error = "";
                List<DrugsRes> list = (List<DrugsRes>) data;
                // The footer reads the adapter's items, so it must be built after replaceItems.
                drugsAdapter.replaceItems(list);
                lv.addFooterView(initFootView());
                break;
            case 300://申请续方成功
                ActivityNavigator.openWithData(ApplySuccessActivity.class, (ContinuationsRes) data);
                finish();
                break;
        }
        // These run for every tag, so the progress dialog from applicationRenewal and the loading
        // state both end whatever the result.
        dialogDismiss();
        loadingSucceed();
        super.OnBack(tag, data, error, code);
    }

    @SuppressLint("SetTextI18n")
    private View initHeadView() {
        View head = LayoutInflater.from(this).inflate(R.layout.layout_historical_prescription_details_head, null);

        tvTitle = (TextView) head.findViewById(R.id.tvTitle);

        TextView tvData = (TextView) head.findViewById(R.id.tvData);
        TextView tvDepName = (TextView) head.findViewById(R.id.tvDepName);
        TextView tvDocName = (TextView) head.findViewById(R.id.tvDocName);
        TextView tvName = (TextView) head.findViewById(R.id.tvName);
        TextView tvOrderId = (TextView) head.findViewById(R.id.tv_order_id);
        TextView tvSex = (TextView) head.findViewById(R.id.tvSex);
        TextView tvAge = (TextView) head.findViewById(R.id.tvAge);
        TextView tvIdCard = (TextView) head.findViewById(R.id.tvIdCard);
        TextView tvdisease = (TextView) head.findViewById(R.id.tvdisease);
        ImageView drugs_type_iv = (ImageView) head.findViewById(R.id.drugs_type_iv);
        TextView drugs_name_tv = (TextView) head.findViewById(R.id.drugs_name_tv);

        // arg0 "3" hides the renewal button in the activity layout, which is found through the
        // activity, not through head.
        if ("3".equals(getStringExtra("arg0"))) {
            setBarTvText(1, "申请续方");
            tvTitle.setText("申请处方详情");
            findViewById(R.id.application_renewal_tv).setVisibility(View.GONE);
        }

        tvData.setText(prescriptions.chufangdate);
        tvDepName.setText(prescriptions.deptname);
        tvDocName.setText(prescriptions.docname);
        tvOrderId.setText("处方编号:" + prescriptions.chufangdh);
        // prescriptions.pat must be non-null here; HistoricalPrescriptionsActivity sets it on
        // every listed item.
        tvSex.setText(prescriptions.pat.getPatGender());
        tvAge.setText(prescriptions.pat.getPatAge() + "岁");
        tvName.setText(prescriptions.pat.commpatName);
        tvIdCard.setText(prescriptions.getIdCardNo());

        tvIdCard.setText(prescriptions.getIdCardNo());

        if (!TextUtils.isEmpty(prescriptions.disname)) {
            tvdisease.setText(prescriptions.disname);
            tvdisease.setVisibility(View.VISIBLE);
        } else
            tvdisease.setVisibility(View.GONE);

        // yptype "0" is herbal; any other value, null included, is labelled western.
        if ("0".equals(prescriptions.yptype)) {
            drugs_type_iv.setImageResource(R.drawable.drugs_tag1);
            drugs_name_tv.setText("中药药品");
        } else {
            drugs_type_iv.setImageResource(R.drawable.drugs_tag2);
            drugs_name_tv.setText("西药药品");
        }

        return head;
    }

    @SuppressLint("SetTextI18n")
    private View initFootView() {
        View foot = LayoutInflater.from(this).inflate(R.layout.layout_historical_prescription_details_foot, null);
        TextView usage_tv = (TextView) foot.findViewById(R.id.usage_tv);
        TextView drugs_count_tv = (TextView) foot.findViewById(R.id.drugs_count_tv);
        TextView total_money_tv = (TextView) foot.findViewById(R.id.total_money_tv);

        Spanned spanned;

        if ("0".equals(prescriptions.yptype)) {
            // Usage comes from the first drug only, so the list must hold at least one item when
            // yptype is "0".
            DrugsRes drugsRes = (DrugsRes) drugsAdapter.getItem(0);
            usage_tv.setText("用法用量：" + drugsRes.yfyl);

            String color = "#666666";
            String color1 = "#0893FF";
            // With 8 drugs and ypts "7" this reads 共8味药，7帖, with the two numbers in blue and the
            // rest in grey.
            spanned = SpanHelper.getColorSpanned(new String[]{color, color1, color, color1, color}, new String[]{"共", drugsAdapter.getCount() + "", "味药，", prescriptions.ypts, "帖"});
        } else {
            usage_tv.setVisibility(View.GONE);
            String color = "#666666";
            String color1 = "#0893FF";
            // With 3 drugs this reads 共3种药品, with the count in blue.
            spanned = SpanHelper.getColorSpanned(new String[]{color, color1, color}, new String[]{"共", drugsAdapter.getCount() + "", "种药品"});
        }

        drugs_count_tv.setText(spanned);

        // The total is the sum of quantity times unit price: items with ypsl "2" and ypdj "12.5"
        // plus ypsl "1" and ypdj "3.333" give 28.333, shown as ￥28.33 after HALF_UP rounding to
        // two places.
        double total = 0;
        for (DrugsRes item : drugsAdapter.getItems()) {
            // ypsl must parse as an integer and ypdj as a double; otherwise a
            // NumberFormatException ends the loop.
            int num = Integer.valueOf(item.ypsl);
            double ypdj = Double.parseDouble(item.ypdj);
            total += num * ypdj;
        }

        total_money_tv.setText("￥" + new BigDecimal(total).setScale(2, BigDecimal.ROUND_HALF_UP));

        return foot;
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        //申请续方
        if (id == R.id.application_renewal_tv) {
            applicationRenewal();
        }
    }

    private void applicationRenewal() {
        // The dialog shown here is closed in OnBack for any tag.
        dialogShow();

        if (continuationManager == null) {
            continuationManager = new ContinuationManager(this);
        }

        // A fresh request is built on each tap, and the patient's name and ID card go in twice:
        // once as the applicant and once as the previous prescription's patient.
        AddContinuationReq continuationReq = new AddContinuationReq();
        continuationReq.commpatName = prescriptions.pat.commpatName;
        continuationReq.commpatMobile = prescriptions.pat.commpatMobile;
        continuationReq.previousPrescriptionNo = prescriptions.chufangdh;
        continuationReq.commpatIdcard = prescriptions.pat.commpatIdcard;
        continuationReq.previousPrescriptionDate = prescriptions.chufangdate;
        continuationReq.commpatMedicalRecord = prescriptions.pat.getCompatRecordNumber("051802");
        continuationReq.previousPrescriptionPatidcard = prescriptions.pat.commpatIdcard;
        continuationReq.previousPrescriptionDoc = prescriptions.docname;
        continuationReq.previousPrescriptionDept = prescriptions.deptname;
        continuationReq.previousPrescriptionDiagnosis = prescriptions.disname;
        continuationReq.previousPrescriptionPatname = prescriptions.pat.commpatName;
        continuationReq.previousPrescriptionPatage = prescriptions.pat.commpatAge;
        continuationReq.previousPrescriptionPatgender = prescriptions.pat.commpatGender;
        continuationReq.hosId = "051802";

        // "INSIDE" marks a renewal of an existing prescription, as opposed to the "EXTERNAL"
        // image-based application.
        continuationManager.setContinuationReq(continuationReq, "INSIDE");
        continuationManager.request();
    }
}
