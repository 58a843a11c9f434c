/*
 * Collects photos and a remark for an outside-hospital prescription request, then hands them to
 * ApplyOuterCourtActivity. onCreate inflates the layout, binds the views with a remark-length
 * counter, and sets up the photo grid from the base class. The next button needs at least one
 * uploaded image URL. It then posts a sticky PatientIllInfo, built from the selected ids and the
 * "bean" patient extra, and opens the next screen with the URLs and remark text.
 */
package evnelia.ui.activity.apply;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import evnelia.R;
import evnelia.ui.patient.PatientIllInfo;

import modulebase.net.upload.FileUploader;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.activity.MBasePhotoMoreActivity;
import modulebase.ui.view.button.CommonButton;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 申请处方外院处方
 */
public class OuterCourtActivity extends MBasePhotoMoreActivity {

    private EditText mEtRemarks;
    private TextView mTvRemarksNumber;
    private CommonButton mCbNext;

    private void initViews() {
        mEtRemarks = (EditText) findViewById(R.id.etRemarks);
        mTvRemarksNumber = (TextView) findViewById(R.id.tvRemarksNumber);
        mCbNext = (CommonButton) findViewById(R.id.cbNext);
        // Clicks reach onClick(int id) through the base class, which is why the activity itself is
        // the listener.
        mCbNext.setOnClickListener(this);
        mEtRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // After every edit the counter shows the current length over 100; for example, 12
                // typed characters show "12/100".
                mTvRemarksNumber.setText(s.length() + "/100");
            }
        });
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.cbNext) {
            // An empty URL list means no image has been uploaded yet, so the step stops here with
            // a toast.
            if (getUrls().size() == 0) {
                ToastUtil.showToast("请选择图片上传");
                return;
            }
            PatientIllInfo illInfo = new PatientIllInfo();
            illInfo.diagnoses = getIds();
            // Carries the patient forward from this screen's "bean" extra; if that extra is
            // absent, patient ends up null.
            illInfo.patient = (IllPatRes) getObjectExtra("bean");
            illInfo.setTargets(new Class[]{ApplyOuterCourtActivity.class});
            // Posted sticky before the next activity is opened, so that activity still receives
            // the event when it subscribes later.
            EventBus.getDefault().postSticky(illInfo);
            ActivityNavigator.openWithData(ApplyOuterCourtActivity.class, getUrls(), mEtRemarks.getText().toString());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evnelia_activity_outer_court);
        initViews();
        initPhotoView();
        setBarBack();
        setBarTvText(1, "外院处方");
    }

    @Override
    protected void onImageUpRest(FileUploader fileUploader) {
        // Every upload from this screen is re-tagged with the consult-info image type before it is
        // sent.
        fileUploader.setConsultInfoImageTypeAgain();
    }
}
