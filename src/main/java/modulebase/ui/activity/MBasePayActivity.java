/*
 * Hosts a payment screen with an amount, optional time, hint and countdown texts, a channel picker
 * and a web view, and sends payment through Alipay, WeChat or pages loaded in the web view.
 * Subclasses supply the order logic by overriding hooks such as optionPay, optionAlipay, optionWX,
 * paySucceed and payFailed, and fill the display through setPrice, setTime, setHint and
 * showPayWaitTime. Results arrive by three routes: a PayEvent delivered on the main thread through
 * EventBus, the AlipayManager listener, and an intercepted web URL that starts a PayStatusRequest.
 * The callbacks share the isPay and payResult flags.
 */
package modulebase.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.library.baseui.util.text.SpanHelper;
import com.payment.alipay.AlipayManager;
import com.pay.wx.WxPayManager;
import com.tencent.mm.opensdk.modelpay.PayReq;

import modulebase.R;
import modulebase.net.app.PayStatusRequest;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.event.PayEvent;
import modulebase.ui.view.web.WebViewFly;
import modulebase.nav.LogUtil;
import modulebase.nav.ToastUtil;
import modulebase.nav.WxShareManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 简介:带网页的 支付页面
 */
public class MBasePayActivity extends MBaseWebActivity {
    /**
     * onCreate passes this flag to the two-argument setContentView, so a subclass must set it
     * before its call to super.onCreate, for example in a field initializer.
     */
    protected boolean isLoading;

    protected TextView patNumTv;
    TextView payTimeTv;
    RadioButton payYbRb;
    RadioButton payWxRb, payZfbRb;
    TextView payHintTv;
    TextView payWaitSecondsTv;

    /**
     * Set to true on success from either the EventBus code 0 or the Alipay listener; nothing in
     * this class resets it to false.
     */
    protected boolean payResult;
    /**
     * Chooses the channel handed to optionPay. It starts as Alipay and changes only when the
     * Alipay or WeChat row is tapped.
     */
    private boolean isAlipay = true;

    /**
     * Built on the first payAlipay call and reused for later payments.
     */
    private AlipayManager alipayManager;

    private HintDialog dialogHint;

    private WebViewFly mWebFly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_activity_pay, isLoading);
        setBarBack();
        setBarColor();
        // setWebView must run before a subclass calls setLoadingUrl, because loading goes through
        // the web view stored by the base class.
        mWebFly = findViewById(R.id.webFly);
        setWebView(mWebFly);
        // Also registers this activity with EventBus; onDestroy unregisters it.
        initCurrView();
        // Used by paySuccessCallBack to ask the status of the order taken from the loaded URL.
        mAppPayManager=new PayStatusRequest(this);
    }

    @Override
    public boolean shouldOverrideUrlLoading(String url) {
        LogUtil.log("---过滤的网站",url);
        // A page URL containing the success path triggers the order-status check, and returning
        // true keeps the web view from loading it.
        if (!TextUtils.isEmpty(url) && url.contains("tradeunifiedpayment/pay/paysuccess")) {
            paySuccessCallBack();
            return true;
        } else if (!TextUtils.isEmpty(url) && url.startsWith("alipays://platformapi/startApp?")) {
            //支付宝支付
            LogUtil.log("-----支付宝支付__", url);
            // Scheme links of the payment apps are handed to the system; if no app can handle the
            // intent, startActivity throws and the catch shows the not-installed toast.
            try {
                Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                ToastUtil.showToast("您没有安装支付宝");
            }
            return true;
        } else if (!TextUtils.isEmpty(url) && url.startsWith("weixin://wap/pay?")) {
            //微信支付
            LogUtil.log("-----微信支付__", url);
            try {
                Uri uri = Uri.parse(url);
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            } catch (Exception e) {
                ToastUtil.showToast("您没有安装微信");
            }
            return true;
        }
        // Any other URL goes to the base method, which returns false so the web view loads it.
        return super.shouldOverrideUrlLoading(url);
    }

    private void initCurrView() {
        payTimeTv = findViewById(R.id.pay_time_tv);
        patNumTv = findViewById(R.id.pat_num_tv);
        payZfbRb = findViewById(R.id.pay_zfb_rb);
        payWxRb = findViewById(R.id.pay_wx_rb);
        payYbRb = findViewById(R.id.pay_yb_rb);
        payHintTv = findViewById(R.id.pay_hint_tv);
        payWaitSecondsTv = findViewById(R.id.pay_wait_seconds_tv);
        findViewById(R.id.pay_tv).setOnClickListener(this);
        findViewById(R.id.pay_yb_rl).setOnClickListener(this);
        findViewById(R.id.pay_zfb_rl).setOnClickListener(this);
        findViewById(R.id.pay_wx_rl).setOnClickListener(this);

        payTimeTv.setVisibility(View.GONE);
        payHintTv.setVisibility(View.GONE);

        // The radio buttons are disabled so they cannot be toggled on their own; onClick on the
        // surrounding rows sets their checked states.
        payZfbRb.setEnabled(false);
        payWxRb.setEnabled(false);
        payYbRb.setEnabled(false);

        // The guard avoids a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PayEvent event){
        // Ignores events aimed at other classes. Code 0 counts as success, -1 as failure and -2 as
        // cancel; any other code returns without a toast.
        if(!event.isTarget(MBasePayActivity.class)){
            return;
        }
        String msg;
        switch (event.code){
            case -2:
                isPay=false;
                msg="支付取消";
                break;
            case -1:
                isPay=false;
                msg="支付失败";
                break;
            case 0:
                isPay=false;
                payResult=true;
                paySucceed();
                msg="支付成功";
                break;
            default:
                return;
        }
        ToastUtil.showToast(msg);
    }

    /**
     * Subclasses override this and getDialogMsg to change the text of the leave dialog.
     */
    protected String getDialogTitle(){
        return "提示";
    }
    protected String getDialogMsg(){
        return "确定不支付？";
    }

    /**
     * The dialog is built once, but its title and message are set again on every show, so
     * overridden texts can vary between shows.
     */
    private void onDialogHint() {
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setCallback(this);
            dialogHint.setButtonColors(-10066330, -16215041);
            dialogHint.setButtons("暂不支付", "继续支付");
        }
        dialogHint.setContent(getDialogTitle(), getDialogMsg());
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int requestCode, int position, String... text) {
        // Only position 1 reports failure and closes the screen; any other position leaves it
        // open.
        if (position == 1) {
            payFailed();
            finish();
        }
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.pay_tv) {
            // The pay button passes the channel last chosen with the Alipay or WeChat row.
            optionPay(isAlipay);
        } else if (v == R.id.pay_yb_rl) {
            // The yb row never becomes selected: it shows a not-opened notice and clears its radio
            // button.
            functionNotOpened();
            payYbRb.setChecked(false);
        } else if (v == R.id.pay_zfb_rl) {
            // Keeps the three radio buttons exclusive by hand, then lets the subclass react
            // through the hook.
            isAlipay = true;
            payZfbRb.setChecked(true);
            payWxRb.setChecked(false);
            payYbRb.setChecked(false);
            optionAlipay();
        } else if (v == R.id.pay_wx_rl) {
            isAlipay = false;
            payWxRb.setChecked(true);
            payZfbRb.setChecked(false);
            payYbRb.setChecked(false);
            optionWX();
        }

    }

    protected void optionAlipay() {}
    protected void optionWX() {}
    /**
     * In this class only this method makes the yb row visible.
     */
    protected void optionPayYb() {
        findViewById(R.id.pay_yb_rl).setVisibility(View.VISIBLE);
    }
    protected void optionPay(boolean alipay) {}

    @Override
    public void onBackPressed() {
        // Delegates to the base class, which first walks back through the web view history.
        super.onBackPressed();
    }

    protected void payWx(PayReq req) {
        WxPayManager.getInstance().pay(req);
    }
    protected void payAlipay(String price) {
        if (alipayManager == null) {
            alipayManager = new AlipayManager(this);
            alipayManager.setOnAlipayListener(new PayResultListener());
        }
        // Marked as paying before the call; each PayResultListener callback clears the flag again.
        isPay=true;
        alipayManager.pay(price);
    }
    protected void payFailed() {}
    protected void paySucceed() {}

    protected void setPrice(String price) {
        // Casting to Object picks the Object overload of SpanHelper.formatPrice.
        patNumTv.setText(SpanHelper.formatPrice((Object) price));
    }
    /**
     * The time and hint views stay hidden from initCurrView until these setters are called.
     */
    protected void setTime(Spanned time) {
        payTimeTv.setText(time);
        payTimeTv.setVisibility(View.VISIBLE);
    }
    protected void setHint(String hint) {
        payHintTv.setText(hint);
        payHintTv.setVisibility(View.VISIBLE);
    }

    private boolean isPay;

    /**
     * Mirrors the EventBus success path: on success it sets payResult, calls paySucceed and shows
     * a toast; failure shows the message it is given; cancel only clears isPay.
     */
    class PayResultListener implements AlipayManager.OnAlipayListener {
        @Override
        public void onPaySuccess(double price) {
            isPay=false;
            payResult=true;
            paySucceed();
            ToastUtil.showToast("支付成功");
        }

        @Override
        public void onPayFailed(double price, String status, String msg) {
            isPay=false;
            ToastUtil.showToast(msg);
        }

        @Override
        public void onPayCancel(double price) {
            isPay=false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected void showPayWaitTime(boolean showTime, Spanned text){
        // Passing false hides the countdown and ignores text.
        if(!showTime){
            payWaitSecondsTv.setVisibility(View.GONE);
            return;
        }
        payWaitSecondsTv.setVisibility(View.VISIBLE);
        payWaitSecondsTv.setText(text);
    }
    private String orderNo;
    private PayStatusRequest mAppPayManager;

    /**
     * 支付成功回调刷新页面
     */
    protected void paySuccessCallBack() {
        // Takes the order number from loadUrl, the URL last given to setLoadingUrl, not from the
        // intercepted URL: everything after the last "orderNo=" is kept. For "…?id=3&orderNo=A12"
        // that gives "A12", and parameters after it would be kept too. If the marker is missing,
        // lastIndexOf gives -1 and the substring starts at index 7. A null loadUrl throws, and the
        // catch shows the error toast.
        try {
            orderNo = loadUrl.substring(loadUrl.lastIndexOf("orderNo=") + 8);
            mAppPayManager.setPayOrderNo(orderNo);
            mAppPayManager.request();
            dialogShow();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("支付错误");
        }
    }
    @Override
    public void OnBack(int requestCode, Object object, String url, String json) {
        switch (requestCode) {
            case 90051:
                // For this code, object is read as a Boolean. True calls paySucceed; false falls
                // through to the error toast of the next case.
                if ((Boolean) object) {
                    paySucceed();
                    break;
                }
                // 未支付成功时按支付错误处理
            case 90052:
                ToastUtil.showToast("支付错误");
                break;
            default:
                break;
        }
        // The dialog is dismissed for every request code, and the call is forwarded with an empty
        // url and json.
        dialogDismiss();
        super.OnBack(requestCode, object, "", "");
    }

    /**
     * 微信支付统一api介绍
     *
     * @param json
     */
    protected void payWx(String json) {
        // Builds a WeChat request from the JSON keys timestamp, sign, prepayid and nonceStr, takes
        // appId and partnerId from WxShareManager and uses a fixed package value. If any key is
        // missing, getString throws JSONException, payment is not started and a toast is shown.
        PayReq payReq = new PayReq();
        try {
            JSONObject jsonObject = new JSONObject(json);
            payReq.timeStamp = jsonObject.getString("timestamp");
            payReq.sign = jsonObject.getString("sign");
            payReq.prepayId = jsonObject.getString("prepayid");
            payReq.nonceStr = jsonObject.getString("nonceStr");
            payReq.appId = WxShareManager.appIdForShare;
            payReq.partnerId = WxShareManager.partnerId;
            payReq.packageValue = "Sign=WXPay";
            payWx(payReq);
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtil.showToast("获取支付数据失败");
        }
    }
}
