/*
 * Shows the booking-confirmation screen for a nurse service request that arrives as the "bean"
 * extra. The screen shows the total fee, collects an illness name, a required detail note and
 * photos, and then submits the request. Submission writes these values into the same
 * ReservationServiceReq object and sends it through NurseAppointmentManager. The reply comes back
 * through OnBack, which opens the success screen on code 1008 or shows the error on 1009. A bottom
 * popup shows the charge breakdown taken from that same request object.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.net.upload.FileUploader;
import modulebase.ui.activity.MBasePhotoMoreActivity;
import modulebase.ui.view.button.CommonButton;

import dranodor.R;
import dranodor.net.manager.nurse.NurseAppointmentManager;
import dranodor.net.req.nurse.ReservationServiceReq;
import dranodor.ui.popup.nurse.EstimatedCostPopup;

/**
 * desc   : 确认预约
 */

public class ConfirmAppointmentActivity extends MBasePhotoMoreActivity {
    private NurseAppointmentManager manager;
    private ReservationServiceReq serviceReq;
    private EstimatedCostPopup estimatedCost;

    private EditText consultIllEt, consultMsgEt;
    private TextView moneyTv, confirmAppointmentTv;
    private CommonButton serviceDetailsCb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_confirm_appointment);
        // Back handler for the title bar.
        setBarBack();//返回
        setBarColor();
        setBarTvText(1, "预约服务");
        // initViews must run before initData, because initData writes into moneyTv.
        initViews();
        initData();
    }

    @Override
    protected void onImageUpRest(FileUploader uploader) {
        // Every photo uploaded from this screen is marked as a medical image before it is sent.
        uploader.setMedicalImageType();
    }

    @Override
    public void OnBack(int requestCode, Object data, String error, String url) {
        switch (requestCode) {
            case 1008://预约 结果数据
                ActivityNavigator.startActivity(SuccessAppointmentActivity.class);
                break;
            case 1009:
                ToastUtil.showToast(error);
                break;
        }
        // The base class still gets every result after the local handling above.
        super.OnBack(requestCode, data, error, url);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.confirm_appointment_tv) {//确认预约
            confirmAppointment();
        } else if (id == R.id.service_details_cb) {//服务明细
            estimatedCostPopup();
        }
    }

    private void initViews() {
        consultIllEt = (EditText) findViewById(R.id.consult_ill_et);
        consultMsgEt = (EditText) findViewById(R.id.consult_msg_et);
        moneyTv = (TextView) findViewById(R.id.money_tv);
        serviceDetailsCb = (CommonButton) findViewById(R.id.service_details_cb);
        confirmAppointmentTv = (TextView) findViewById(R.id.confirm_appointment_tv);
        confirmAppointmentTv.setOnClickListener(this);
        serviceDetailsCb.setOnClickListener(this);
        // Sets up the photo picker from the base class; getIds later reads the ids of the uploaded
        // photos from it.
        initPhotoView();
    }

    private void initData() {
        // The caller must pass a ReservationServiceReq under "bean". This single instance is later
        // filled in and submitted by confirmAppointment and read by the cost popup.
        serviceReq = (ReservationServiceReq) getObjectExtra("bean");
        // Appending an empty string turns the fee into text, so the number is shown as written.
        moneyTv.setText(serviceReq.totalFee + "");
    }

    private void confirmAppointment() {
        // Only the detail note is required; an empty illness name is still sent.
        if (TextUtils.isEmpty(consultMsgEt.getText().toString())) {
            ToastUtil.showToast("请填写详细说明");
            return;
        }

        if (manager == null) {
            // Created once and reused for later taps.
            manager = new NurseAppointmentManager(this);
        }
        serviceReq.illnessName = consultIllEt.getText().toString();
        serviceReq.remark = consultMsgEt.getText().toString();
        serviceReq.attaIds = getIds();

        manager.setParams(serviceReq);
        manager.request();

    }

    private void estimatedCostPopup() {//计费明细
        if (estimatedCost == null) {
            estimatedCost = new EstimatedCostPopup(this);
        }
        // Data is set again on every open, so the popup always matches the current request.
        estimatedCost.setData(serviceReq.chargesBeans, serviceReq.totalFee);
        estimatedCost.show(Gravity.BOTTOM);
    }
}
