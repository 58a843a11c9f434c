/*
 * Pays inpatient fees for the HosPayData passed in as "bean". onCreate shows the price, configures
 * PayManager with the hospital, the inpatient number, the patient code and the id card, then
 * requests payment with argument "1" behind a progress dialog. The result (action 300) carries a
 * PayEaxmineRes whose keyword, when not empty, is passed to setLoadingUrl. optionPay picks the
 * Alipay branch (argument "1") or the WeChat branch (argument "2"). paySucceed notifies the
 * inpatient details screen and opens it.
 */
package mhos.ui.activity.pay;

import android.os.Bundle;
import android.text.TextUtils;

import mhos.net.manager.pay.PayManager;
import mhos.net.res.pay.PayEaxmineRes;
import mhos.ui.activity.hospitalized.HospitalizedDetailsActivity;
import mhos.ui.event.HospitalizedPayEvent;
import mhos.ui.model.HosPayData;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.WxShareManager;
import modulebase.ui.activity.MBasePayActivity;

import org.greenrobot.eventbus.EventBus;

import com.library.baseui.util.text.SpanHelper;
import com.pay.wx.WxPayManager;

/**
 * 住院费用支付
 */
public class HosPayActivity extends MBasePayActivity {
    private String zfid;
    private String wxZfid;
    private PayManager payManager;
    private HosPayData payData;

    @Override
    public void OnBack(int action, Object obj1, String msgId, String msgCon) {
        switch (action) {
            case 300:
                dialogDismiss();
                // A null result is replaced with an empty object, so reading keyword cannot throw.
                // An empty keyword leaves the URL unchanged.
                PayEaxmineRes bean = (PayEaxmineRes) obj1;
                if (bean == null) {
                    bean = new PayEaxmineRes();
                }
                String url = bean.keyword;
                if (!TextUtils.isEmpty(url)) {
                    setLoadingUrl(url);
                }
                break;
        }
        // The dialog is closed for every action, and the base class always gets an empty message
        // text.
        dialogDismiss();
        super.OnBack(action, obj1, msgId, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "付款");
        payData = (HosPayData) getObjectExtra("bean");
        // The price is boxed as a Double and formatted by SpanHelper for display.
        patNumTv.setText(SpanHelper.formatPrice(Double.valueOf(payData.price)));
        payManager = new PayManager(this);
        payManager.setPayParams(payData.hosId, payData.inhospitalNumber, payData.patientCode, payData.idCard);
        // The price is sent to the manager as its string form.
        payManager.setPayMoney(payData.price + "", true);
        payManager.requestPay("1");
        dialogShow();
    }

    @Override
    protected void optionPay(boolean isAliPay) {
        if (isAliPay) {
            if (TextUtils.isEmpty(zfid)) {
                dialogShow();
                payManager.requestPay("1");
            } else {
                payAlipay(zfid);
            }
        } else {
            onPayWx();
        }
    }

    private void onPayWx() {
        if (!TextUtils.isEmpty(wxZfid)) {
            payWx(wxZfid);
        } else {
            // WxPayManager is set up with the share app id and marked as paying before the request
            // goes out.
            WxPayManager.getInstance().init(activity, WxShareManager.appIdForShare);
            WxPayManager.getInstance().setPaying(true);
            dialogShow();
            payManager.requestPay("2");
        }
    }

    @Override
    protected void paySucceed() {
        HospitalizedPayEvent payEvent = new HospitalizedPayEvent();
        payEvent.setTargets(HospitalizedDetailsActivity.class);
        payEvent.type = 1;
        // The paid amount travels in the event to HospitalizedDetailsActivity.
        payEvent.amount = payData.price;
        EventBus.getDefault().post(payEvent);
        // The details screen is opened before this one finishes.
        ActivityNavigator.startActivity(HospitalizedDetailsActivity.class);
        finish();
    }
}
