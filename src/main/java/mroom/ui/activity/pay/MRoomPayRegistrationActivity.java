/*
 * Pays for a registration described by an MRoomPayData passed as the bean extra, and requests an
 * Alipay order as soon as the screen opens. The arg0 extra sets the type. Type "1" pays against
 * payData.ddid and ends on the zero-payment success screen. Any other value pays against
 * payData.orderid and ends on the registration details screen. optionPay, payment and OnBack share
 * one PayImmediatelyTask, which is created on first use.
 */
package mroom.ui.activity.pay;

import android.os.Bundle;
import android.text.TextUtils;

import com.pay.wx.WxPayManager;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.nav.WxShareManager;
import modulebase.ui.activity.MBasePayActivity;

import mroom.net.pay.PayImmediatelyTask;
import mroom.ui.activity.registered.MRoomRegisterDataActivity;
import mroom.ui.activity.registered.ZeroPaySucceedActivity;
import mroom.ui.bean.MRoomPayData;
import mroom.ui.items.ItemIndex;

import org.greenrobot.eventbus.EventBus;

public class MRoomPayRegistrationActivity extends MBasePayActivity {

    private String type;
    private String zfid, wxZfid; //支付宝的订单id，微信的订单id
    private MRoomPayData payData;
    private PayImmediatelyTask payImmediatelyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "在线支付");

        // payment() reads payData straight away in onCreate, so this extra must hold a non-null
        // MRoomPayData.
        payData = (MRoomPayData) getObjectExtra("bean");
        type = getStringExtra("arg0");
        payment(true);
    }

    @Override
    protected void optionPay(boolean isAlipayType) {
        if (isAlipayType) {
            if (TextUtils.isEmpty(zfid)) {
                dialogShow();
                payment(isAlipayType);
            } else {
                payAlipay(zfid);
            }
        } else {
            onPayWx(isAlipayType);
        }
    }

    @Override
    protected void paySucceed() {
        ToastUtil.showToast("支付成功");
        Class ac;
        String[] params;
        if ("1".equals(type)) {  //零元支付成功
            ac = ZeroPaySucceedActivity.class;
            params = new String[]{getStringExtra("arg1"), getStringExtra("arg2"), payData.orderid};
        } else {  //支付成功
            ac = MRoomRegisterDataActivity.class;
            params = new String[]{payData.orderid, "2", payData.idcard};
        }
        ActivityNavigator.startActivity(ac, params);

        // After the result screen is launched, this posts an ItemIndex with position 2 addressed
        // by name to the order and home activities, then closes this screen.
        ItemIndex index = new ItemIndex();
        index.position = 2;
        index.setTargets("MRoomOrderActivity", "MRoomHomeActivity");
        EventBus.getDefault().post(index);
        finish();
    }

    private void onPayWx(boolean isAlipayType) {
        if (!TextUtils.isEmpty(wxZfid))
            payWx(wxZfid);
        else {
            WxPayManager.getInstance().init(activity, WxShareManager.appIdForShare);
            WxPayManager.getInstance().setPaying(true);
            dialogShow();
            payment(isAlipayType);
        }
    }

    private void payment(boolean isAlipayType) {
        if (payImmediatelyManager == null)
            payImmediatelyManager = new PayImmediatelyTask(this);
        // Example: type "1" sends ddid, while type "2" or a null type sends orderid. The type
        // itself is always passed through as the first argument.
        if ("1".equals(type))
            payImmediatelyManager.configurePayment(type, payData.ddid, payData.hosId, isAlipayType);
        else
            payImmediatelyManager.configurePayment(type, payData.orderid, payData.hosId, isAlipayType);

        payImmediatelyManager.request(isAlipayType ? "1" : "2");
    }

    @Override
    public void OnBack(int tag, Object object, String error, String code) {
        // A non-empty String from tag 2329 goes to setLoadingUrl. The progress dialog is closed
        // for every tag before the base class runs.
        if (tag == 2329) {
            String url = (String) object;
            if (!TextUtils.isEmpty(url)) setLoadingUrl(url);
        }
        dialogDismiss();
        super.OnBack(tag, object, error, "");
    }
}
