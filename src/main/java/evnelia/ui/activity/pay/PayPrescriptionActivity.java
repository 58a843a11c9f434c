/*
 * Payment screen for one prescription order. It shows the amount from extra "arg1" and requests
 * payment data for order "arg0" through a single ApplyPayTask. optionPay picks Alipay when type is
 * true and WeChat when it is false. A non-empty cached id pays directly; otherwise a new request
 * is sent with that type. Replies arrive in OnBack, and paySucceed opens the order details.
 */
package evnelia.ui.activity.pay;

import android.os.Bundle;
import android.text.TextUtils;

import evnelia.net.request.payment.ApplyPayTask;
import evnelia.ui.activity.prescription.me.MePreDetailsActivity;

import modulebase.ui.activity.MBasePayActivity;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.WxShareManager;

//申请处方 支付
public class PayPrescriptionActivity extends MBasePayActivity {

    private ApplyPayTask applyPayManager;

    /**
     * Cached payment ids: when empty, choosing that method triggers a fresh ApplyPayTask request.
     */
    private String zfid;
    private String wxZfid;

    /**
     * type is passed through unchanged. On this path it is false, so applyPayData asks for the
     * WeChat page.
     */
    private void onPayWx(boolean type){

        if (!TextUtils.isEmpty(wxZfid)) {
            payWx(wxZfid);
        } else {
            // The WeChat manager is initialised with the share app id and marked as paying before
            // the request, so the later reply can start payment.
            com.pay.wx.WxPayManager.getInstance().init(activity, WxShareManager.appIdForShare);
            com.pay.wx.WxPayManager.getInstance().setPaying(true);
            dialogShow();
            applyPayData(type);
        }
    }

    @Override
    public void OnBack(int what, Object object, String msg, String code) {
        dialogDismiss();

        // A reply of 100 carries a URL string, which is loaded as the payment page.
        if (what == 100) {
            setLoadingUrl((String) object);
        }
        dialogDismiss();
        super.OnBack(what, object, msg, "");

    }

    public void applyPayData(boolean type){
        applyPayManager.setOrderId(getStringExtra("arg0"));
        // true asks for the Alipay page, false for WeChat.
        applyPayManager.setPayType(type);
        applyPayManager.request();
    }

    @Override
    protected void doRequest() {
        // Created once and reused by applyPayData and optionPay, so onCreate must run doRequest
        // before any payment option is chosen.
        if (applyPayManager == null)
            applyPayManager = new ApplyPayTask(this);
        applyPayManager.setOrderId(getStringExtra("arg0"));
        applyPayManager.request();
        dialogShow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarBack();
        setBarTvText(1, "付款");
        patNumTv.setText(getStringExtra("arg1") + "元");
        doRequest();
    }

    @Override
    protected void optionPay(boolean type) {

        // The type is set here before branching, and applyPayData sets it again on the request
        // path.
        applyPayManager.setPayType(type);

        if (type) {
            if (TextUtils.isEmpty(zfid)) {
                dialogShow();
                applyPayData(type);
            } else
                payAlipay(zfid);
        }else{
            onPayWx(type);
        }
    }

    @Override
    protected void paySucceed() {
        ActivityNavigator.startActivity(MePreDetailsActivity.class,getStringExtra("arg0"));
    }
}
