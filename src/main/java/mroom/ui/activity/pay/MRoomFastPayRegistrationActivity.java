/*
 * Starts paying for a booking, identified by the arg2 and arg3 extras, as soon as the screen
 * opens, and requests the Alipay type first. The base pay activity calls optionPay when the user
 * picks a method. It later calls paySucceed or payFailed with the result. Each choice uses zfid or
 * wxZfid when it is set and otherwise asks PayImmediatelyTask for a new order. Responses come back
 * through OnBack, which hands any URL to the loading view and closes the progress dialog before
 * the base class handles the rest.
 */
package mroom.ui.activity.pay;

import android.os.Bundle;
import android.text.TextUtils;

import com.pay.wx.WxPayManager;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.WxShareManager;
import modulebase.ui.activity.MBasePayActivity;

import mroom.net.pay.PayImmediatelyTask;
import mroom.ui.activity.MRoomHomeActivity;

public class MRoomFastPayRegistrationActivity extends MBasePayActivity {

    private String zfid, wxZfid; //支付宝的订单id，微信的订单id
    private String bookId, hosId; //预约id，医院id
    private String bookDeptId, bookDocId;
    private PayImmediatelyTask payImmediatelyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "在线支付");

        bookDeptId = getStringExtra("arg0");
        bookDocId = getStringExtra("arg1");
        bookId = getStringExtra("arg2");
        hosId = getStringExtra("arg3");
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
        ActivityNavigator.backToActivity(MRoomHomeActivity.class);
        finish();
    }

    @Override
    protected void payFailed() {
        // Returns to the home screen only when the arg5 extra is absent or empty; otherwise the
        // user stays on this screen.
        String arg5 = getStringExtra("arg5");
        if (TextUtils.isEmpty(arg5))
            ActivityNavigator.backToActivity(MRoomHomeActivity.class);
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
        // The first argument is always "3" here. The request mode is "1" for Alipay and "2" for
        // WeChat.
        payImmediatelyManager.configurePayment("3", bookId, hosId, isAlipayType);
        payImmediatelyManager.request(isAlipayType ? "1" : "2");
        dialogShow();
    }

    @Override
    public void OnBack(int tag, Object object, String error, String code) {
        // Tag 2329 carries a String, and a null or empty one is not passed to setLoadingUrl. The
        // progress dialog closes for every tag.
        if (tag == 2329) {
            String url = (String) object;
            if (!TextUtils.isEmpty(url)) setLoadingUrl(url);
        }
        dialogDismiss();
        super.OnBack(tag, object, error, "");
    }
}
