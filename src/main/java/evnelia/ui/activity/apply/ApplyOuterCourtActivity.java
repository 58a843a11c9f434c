/*
 * Final step of a continued-prescription application: shows the images passed as "bean" and an
 * optional remark from "arg0", and on the next button sends an AddContinuationReq through
 * ContinuationManager. The patient, ids and attachment list come from a sticky PatientIllInfo
 * event that EventBus delivers on registration in initData, so the request object is created there
 * before registering. On result tag 300, the returned ContinuationsRes is handed to
 * ApplySuccessActivity and this page closes.
 */
package evnelia.ui.activity.apply;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import evnelia.R;
import evnelia.net.manager.continuation.ContinuationManager;
import evnelia.net.req.continuation.AddContinuationReq;
import evnelia.net.res.continuation.ContinuationsRes;
import evnelia.ui.patient.PatientIllInfo;

import modulebase.nav.ActivityNavigator;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.button.CommonButton;
import modulebase.ui.view.images.ImagesLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 申请续方：提交图片与备注
 */
public class ApplyOuterCourtActivity extends MBaseNormalBar {

    private EditText mEtRemarks;
    private TextView mTvRemarksNumber;
    private CommonButton mCbNext;
    private LinearLayout llRemarks;
    private ImagesLayout imagesLayout;
    private ArrayList<String> images;
    /**
     * Filled in two places: onBack sets the patient ids and attachments, and addContinuation sets
     * the rest just before sending.
     */
    AddContinuationReq continuationReq;
    private ContinuationManager addContinuationManager;
    private TextView titleTv;
    private IllPatRes patRes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evnelia_activity_apply_outer_court);
        setBarBack();
        setBarTvText(1, "申请续方");
        initViews();
        initData();
    }

    private void initViews() {
        imagesLayout = (ImagesLayout) findViewById(R.id.images_view);
        titleTv = (TextView) findViewById(R.id.title_tv);
        mEtRemarks = (EditText) findViewById(R.id.etRemarks);
        mTvRemarksNumber = (TextView) findViewById(R.id.tvRemarksNumber);
        mCbNext = (CommonButton) findViewById(R.id.cbNext);
        llRemarks = (LinearLayout) findViewById(R.id.llRemarks);
        mCbNext.setOnClickListener(this);

        // With no remark the whole remark block is hidden; with one, the counter shows its length
        // over 100, so a 12-character remark shows "12/100".
        if (!TextUtils.isEmpty(getStringExtra("arg0"))) {
            mEtRemarks.setText(getStringExtra("arg0"));
            mTvRemarksNumber.setText(mEtRemarks.getText().toString().length() + "/100");
        } else {
            llRemarks.setVisibility(View.GONE);
        }

        // When arg1 is "1", the page becomes a detail view: the submit button is hidden, so
        // addContinuation cannot be reached.
        if ("1".equals(getStringExtra("arg1"))) {
            mCbNext.setVisibility(View.GONE);
            titleTv.setText("申请处方详情");
        }
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.cbNext) {
            // The progress dialog is closed in OnBack, whatever tag comes back.
            dialogShow();
            addContinuation();
        }
    }

    private void initData() {
        images = (ArrayList<String>) getObjectExtra("bean");
        imagesLayout.setImages(this, images, 4, true);
        continuationReq = new AddContinuationReq();
        // Registering delivers a stored sticky PatientIllInfo at once, which is why
        // continuationReq must already exist at this point.
        EventBus.getDefault().register(this);
    }

    private void addContinuation() {

        if (addContinuationManager == null) {
            addContinuationManager = new ContinuationManager(this);
        }

        // patRes is set only by the PatientIllInfo handler; these fields are copied on each tap,
        // so the latest patient is sent.
        continuationReq.commpatName = patRes.commpatName;
        continuationReq.commpatMobile = patRes.commpatMobile;
        continuationReq.commpatIdcard = patRes.commpatIdcard;
        continuationReq.commpatMedicalRecord = patRes.getCompatRecordNumber("051802");
        continuationReq.hosId = "4602000001";
        // The remark sent is the extra passed in, not the current text of the EditText.
        continuationReq.remark = getStringExtra("arg0");

        // "EXTERNAL" marks this request kind; renewing from a history record uses "INSIDE"
        // instead.
        addContinuationManager.setContinuationReq(continuationReq, "EXTERNAL");
        addContinuationManager.request();
    }

    @Override
    public void OnBack(int tag, Object data, String error, String code) {
        // Dismissing before the switch closes the dialog for failure tags as well, and the base
        // class still receives every result.
        dialogDismiss();
        switch (tag) {
            case 300://申请续方成功
                ActivityNavigator.openWithData(ApplySuccessActivity.class, (ContinuationsRes) data);
                finish();
                break;
        }
        super.OnBack(tag, data, error, code);
    }


    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBack(PatientIllInfo event) {
        // Sticky events for other targets are ignored, so only the event meant for this activity
        // fills the request.
        if (event.isTarget(this)) {
            patRes = event.patient;
            continuationReq.compatId = patRes.id;
            continuationReq.patId = patRes.patId;
            continuationReq.attaIdList = event.diagnoses;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
