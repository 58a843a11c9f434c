/*
 * Pays for a booked registration described by the PayParams passed in as "bean". onCreate picks
 * the order id, configures HospitalRegistration with the organization and that id, sends the
 * request and shows progress. Action 2523 passes the returned keyword to setLoadingUrl, and 2524
 * marks loading as failed; every action then closes the dialog. paySucceed shows a toast, posts
 * ReportInfo to the order and confirm screens, and opens the next screen with RegisterTakeData.
 */
package mhos.ui.activity.pay;

import android.os.Bundle;
import android.text.TextUtils;

import mhos.net.registered.HospitalRegistration;
import mhos.net.res.pay.PayEaxmineRes;
import mhos.ui.activity.order.RegisteredOrderActivity;
import mhos.ui.activity.order.RegisteredOrderDetailsActivity;
import mhos.ui.activity.order.RegisteredOrderTakeActivity;
import mhos.ui.activity.registered.HosRegisterConfirmActivity;
import mhos.ui.activity.registered.HosRegisterSuccessActivity;
import mhos.ui.activity.registered.HosRegisterTakeActivity;
import mhos.ui.event.ReportInfo;
import mhos.ui.model.PayParams;
import mhos.ui.model.RegisterTakeData;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.ui.activity.MBasePayActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * 预约挂号支付
 */
public class HosPayRegistrationActivity extends MBasePayActivity {
    private String zfid;
    private String wxZfid;
    private PayParams data;

    private HospitalRegistration manager;
    /**
     * Holds orderId, or orderNo when orderId is empty. Example: orderId "" and orderNo "A1" give
     * ddid "A1".
     */
    private String ddid;
    private boolean isNotPay;
    private long time;

    @Override
    public void OnBack(int action, Object obj1, String msgId, String msgCon) {
        switch (action) {
            case 2523:
                PayEaxmineRes bean = (PayEaxmineRes) obj1;
                String url = bean.keyword;
                setLoadingUrl(url);
                break;
            case 2524:
                loadingFailed();
                break;
        }
        dialogDismiss();
        super.OnBack(action, obj1, msgId, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "在线支付");
        data = (PayParams) getObjectExtra("bean");
        time=data.time;
        manager = new HospitalRegistration(this);
        ddid = data.orderId;
        // TextUtils.isEmpty treats null and "" the same, so either one falls back to orderNo.
        if(TextUtils.isEmpty(ddid)){
            ddid = data.orderNo;
        }
        // The same id chosen above is used for the payment request.
        manager.setRegistrationParams(data.orgId,ddid, true);
        manager.request();
        dialogShow();
    }

    @Override
    protected void paySucceed() {
        // The base class's success handling runs before this screen's own steps.
        super.paySucceed();
        ToastUtil.showToast("支付成功");
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setTargets(RegisteredOrderActivity.class, RegisteredOrderTakeActivity.class,
                RegisteredOrderDetailsActivity.class, HosRegisterConfirmActivity.class);
        // ReportInfo carries orderNo as name, orderId as code and isTake as flag, so the receiving
        // screens can match the order.
        reportInfo.name = data.orderNo;
        reportInfo.code = data.orderId;
        reportInfo.flag = data.isTake;
        reportInfo.count=1;
        EventBus.getDefault().post(reportInfo);
        RegisterTakeData registerTakeData = new RegisterTakeData();
        // RegisterTakeData uses the raw orderId, not the ddid fallback chosen in onCreate.
        registerTakeData.hosId = data.orgId;
        registerTakeData.orderId = data.orderId;
        // A number taken and paid goes to the take screen; a paid booking ends on the success
        // screen.
        ActivityNavigator.openWithData(data.isTake ? HosRegisterTakeActivity.class : HosRegisterSuccessActivity.class, registerTakeData);
        finish();
    }
}
