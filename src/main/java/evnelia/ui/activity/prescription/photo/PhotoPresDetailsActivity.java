/*
 * Shows one photo-prescription renewal request taken from the "bean" extra, and fetches a fresh
 * copy through ContinuationDetailTask before filling the views. OnBack routes results by code: 300
 * replaces continuation with the fetched record and renders it, 301 marks loading as failed, and
 * 6200 delivers the customer-service phone number requested through CommentRequest. The number is
 * cached in helperPhone, with "nothing" marking a lookup that came back empty, so later button
 * taps go straight to callHelperDialog and send no new request. Pressing back also navigates to
 * ContinuationMainActivity.
 */
package evnelia.ui.activity.prescription.photo;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.library.baseui.util.date.DateFormatter;

import evnelia.R;
import evnelia.net.manager.continuation.ContinuationDetailTask;
import evnelia.net.res.continuation.ContinuationsRes;
import evnelia.ui.activity.ContinuationMainActivity;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.net.code.CommentRequest;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.view.button.CommonButton;
import modulebase.ui.view.images.ImagesLayout;

public class PhotoPresDetailsActivity extends MBaseNormalBar {
    private RelativeLayout infoRl;
    private TextView tvPrescriptionExplain, payStateTv, refuseTv, patTv, tvDetails, dateTv, deptTv, docNameTv, applyDateTv, remarksTv;
    private ImagesLayout imagesLayout;
    private ContinuationDetailTask infoManager;
    private LinearLayout llRemarks;
    private ArrayList<String> images;
    private ContinuationsRes continuation;
    private CommentRequest systemCommentListinfoManager;
    private String helperPhone;
    private CommonButton customerServiceCb;
    private HintDialog dialogHint;
    /**
     * Records which dialog is open; callHelperDialog sets it to 1, and onDialogBack dials only
     * while it is 1.
     */
    private int DialogType;

    /**
     * 拨打客服热线电话方式
     */
    private void callHelperDialog() {
        // An unset number and the "nothing" marker set in OnBack both end here with a toast and no
        // dialog.
        if (TextUtils.isEmpty(helperPhone) || "nothing".equals(helperPhone)) {
            ToastUtil.showToast("抱歉，暂未开通");
            return;
        }
        // The dialog is built once and reused, but its message is reset on each call so it shows
        // the current helperPhone.
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
        }
        DialogType = 1;
        dialogHint.setMessage("拨打客服电话" + "\n\n" + helperPhone);
        dialogHint.setButtons("取消", "拨打");
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setCallback(this);
        dialogHint.show();
    }
    @SuppressLint("SetTextI18n")
    private void docInfo(int integer) {
        // Only the date part of replyTime is shown here, while orderData shows the same field with
        // date and time.
        dateTv.setText(DateFormatter.format(continuation.replyTime,DateFormatter.DATE_PATTERN));
        deptTv.setText(continuation.handlerDeptName);
        docNameTv.setText("处方医生：" + continuation.handlerDocName);
        switch (integer) {
            case 1:
                patTv.setText("患者：" + continuation.commpatName + "  " + continuation.commpatIdcard);
                refuseTv.setVisibility(View.GONE);
                break;
            case 2:
                refuseTv.setText("拒绝原因：" + (TextUtils.isEmpty(continuation.cancelReason) ? "无" : continuation.cancelReason));
                patTv.setVisibility(View.GONE);
                break;
        }
    }

    private void initViews() {
        imagesLayout = (ImagesLayout) findViewById(R.id.images_view);
        payStateTv = (TextView) findViewById(R.id.pay_state_tv);
        tvPrescriptionExplain = (TextView) findViewById(R.id.tv_prescription_explain);
        tvDetails = (TextView) findViewById(R.id.tv_details);
        infoRl = (RelativeLayout) findViewById(R.id.info_rl);
        dateTv = (TextView) findViewById(R.id.date_tv);
        deptTv = (TextView) findViewById(R.id.dept_tv);
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        patTv = (TextView) findViewById(R.id.pat_tv);
        llRemarks = (LinearLayout) findViewById(R.id.ll_remarks);
        remarksTv = (TextView) findViewById(R.id.remarks_tv);
        applyDateTv = (TextView) findViewById(R.id.apply_date_tv);
        refuseTv = (TextView) findViewById(R.id.refuse_tv);
        customerServiceCb = (CommonButton) findViewById(R.id.customer_service_cb);

        // The activity itself is the click listener, so taps arrive in onClick(int) with the view
        // id.
        customerServiceCb.setOnClickListener(this);
    }

    private void orderData() {
        // Requires continuation to hold the fetched record; OnBack calls this only after storing
        // it for code 300.
        applyDateTv.setText("申请时间：" + DateFormatter.format(continuation.replyTime,DateFormatter.DATETIME_PATTERN));
        // A non-null but empty attaList still makes the image layout visible, with no images in
        // it.
        if (continuation.attaList != null) {
            images = new ArrayList<>();
            // Collects the attachment URLs in list order.
            for (int i = 0; i < continuation.attaList.size(); i++) {
                images.add(continuation.attaList.get(i).getUrl());
            }
            imagesLayout.setImages(activity, images, 3, true);
            imagesLayout.setVisibility(View.VISIBLE);
        } else {
            imagesLayout.setVisibility(View.GONE);
        }
        payStateTv.setText(continuation.continuationState());
        remarksTv.setText(TextUtils.isEmpty(continuation.remark) ? "无" : continuation.remark);
        // The status picks the layout. APPLYING hides the doctor block, CONTINUATION shows it with
        // the patient line, and CANCEL hides the explanation and shows the refusal reason. Any
        // other status leaves these views as the layout defined them.
        if ("APPLYING".equals(continuation.replyStatus)) {
            tvPrescriptionExplain.setText("请耐心等待医生处理，医生可能会联系您。");
            infoRl.setVisibility(View.GONE);
        } else if ("CONTINUATION".equals(continuation.replyStatus)) {
            tvPrescriptionExplain.setText("医生已为您续方，请前往我的处方内进行支付");
            docInfo(1);
        }else if ("CANCEL".equals(continuation.replyStatus)) {
            tvPrescriptionExplain.setVisibility(View.GONE);
            docInfo(2);
        }
    }

    @Override
    public void OnBack(int what, Object data, String error, String codeN) {
        switch (what) {
            case 300:
                // The fetched record replaces the one from the intent, so any later doRequest uses
                // its id and hosId.
                continuation = (ContinuationsRes) data;
                orderData();
                loadingSucceed();
                break;
            case 301:
                loadingFailed();
                ToastUtil.showToast(error);
                break;
            case 6301:
                ToastUtil.showToast(error);
                break;
            case 6200:
                dialogDismiss();
                // An empty number is stored as "nothing", so the next tap on the customer-service
                // button shows the toast again without a new request.
                helperPhone = (String) data;
                if (TextUtils.isEmpty(helperPhone)) {
                    helperPhone = "nothing";
                    ToastUtil.showToast("抱歉，暂未开通");
                } else {
                    callHelperDialog();
                }
                break;
        }
        super.OnBack(what, data, error, codeN);
        // dialogDismiss runs after every callback, so whatever dialogShow opened in onClick is
        // closed even for codes not handled above.
        dialogDismiss();
    }

    @Override
    protected void doRequest() {
        if (infoManager == null) {
            infoManager = new ContinuationDetailTask(this);
        }
        // continuation is non-null here because onCreate returns before calling this when the
        // extra is missing.
        infoManager.setParams(continuation.id,continuation.hosId);
        infoManager.request();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the normal back handling, navigation returns to ContinuationMainActivity.
        ActivityNavigator.backToActivity(ContinuationMainActivity.class);
    }

    @Override
    protected void onClick(int ResID) {
        super.onClick(ResID);
        if (ResID == R.id.customer_service_cb) { //客服
            if (systemCommentListinfoManager == null)
                systemCommentListinfoManager = new CommentRequest(this);
            // Only a tap made while helperPhone is still unset fetches the number; the reply comes
            // back through OnBack with code 6200.
            if (TextUtils.isEmpty(helperPhone)) {
                dialogShow();
                systemCommentListinfoManager.setTelNumKey();
                systemCommentListinfoManager.request();
            } else {
                callHelperDialog();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evnelia_activity_continuation_prescription_details, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "我的拍照续方");
        continuation = (ContinuationsRes) getObjectExtra("bean");
        // Without the extra there is nothing to show or request, so the screen closes before any
        // view is bound.
        if (continuation == null) {
            finish();
            return;
        }
        initViews();
        doRequest();
    }
    @Override
    public void onDialogBack(int dialogType, int btnType, String... content) {
        // Dials only from the call-helper dialog and only for button type 2; every other button
        // does nothing here.
        if (DialogType==1&&btnType==2){
            ActivityNavigator.callPhone(helperPhone);
        }
    }
}
