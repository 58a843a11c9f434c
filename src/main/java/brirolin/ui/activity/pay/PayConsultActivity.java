/*
 * Pays for a consultation and then returns to its details screen. onCreate reads the consultation
 * type, id, price in cents and wait seconds from the extras, and shows the price in yuan. It then
 * requests Alipay payment data with ConsultPayTask and starts a countdown when a wait time is
 * given. optionPay picks Alipay or WeChat, paying directly with a stored payment id when there is
 * one and requesting new data otherwise. After a successful payment, a confirmed leave dialog or
 * the end of the countdown, the screen goes back to the matching details activity and finishes.
 */
package brirolin.ui.activity.pay;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.text.TextUtils;

import com.library.baseui.utils.number.NumberParser;
import com.library.baseui.util.text.SpanHelper;
import com.pay.wx.WxPayManager;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import brirolin.net.consultpay.ConsultPayTask;

import modulebase.ui.activity.MBasePayActivity;
import modulebase.ui.event.EventMessage2;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.nav.WxShareManager;

import org.greenrobot.eventbus.EventBus;

//支付管理
public class PayConsultActivity extends MBasePayActivity {

    private ConsultPayTask payManager;
    private String consultId;
    private String type;
    private String zfid;
    private String wxZfid;
    private double price;
    /**
     * Seconds left to pay, read from the arg3 extra; zero or an unparsable value means no
     * countdown is started.
     */
    private int payWaitSeconds = 0;//倒计时
    private CountDownTimer countDownTimer;
    private String waitSeconds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "付款");
        type = getStringExtra("arg0");
        consultId = getStringExtra("arg1");
        String zfPrice = getStringExtra("arg2");
        payWaitSeconds = NumberParser.parseInt(getStringExtra("arg3"), 0);
        // The price extra is divided by 100, so 2550 becomes 25.5; an unparsable value gives 0.
        price = NumberParser.parseDouble(zfPrice, 0d) / 100;
        setPrice(String.valueOf(price));
        payManager = new ConsultPayTask(this);
        payManager.setConsultPayment(consultId, true);
        // Request code 1 is sent for Alipay and 2 for WeChat, the same codes used in optionPay and
        // onPayWx.
        payManager.request("1");
        dialogShow();
        if (payWaitSeconds > 0)
            showPrompt(payWaitSeconds);
    }

    @Override
    public void OnBack(int taskId, Object result, String error, String orderId) {
        dialogDismiss();
        switch (taskId) {
            // Task id 6321 returns a URL string; an empty one is ignored, and the base class still
            // receives the result with an empty order id.
            case 6321:
                String url = (String) result;
                if (!TextUtils.isEmpty(url))
                    setLoadingUrl(url);
                break;
        }
        dialogDismiss();
        super.OnBack(taskId, result, error, "");
    }


    @Override
    protected void optionPay(boolean isAliPay) {
        if (isAliPay) {
            // A non-empty zfid is paid directly; otherwise Alipay data is requested again while
            // the loading dialog is shown.
            if (!TextUtils.isEmpty(zfid))
                payAlipay(zfid);
            else {
                payManager.setConsultPayment(consultId, isAliPay);
                payManager.request("1");
                dialogShow();
            }
        } else {
            onPayWx(isAliPay);
        }
    }

    private void onPayWx(boolean isAliPay) {
        // Before WeChat data is requested, the WeChat API is initialised with the share app id and
        // marked as paying.
        if (!TextUtils.isEmpty(wxZfid)) {
            payWx(wxZfid);
        } else {
            //初始化api
            WxPayManager.getInstance().init(activity, WxShareManager.appIdForShare);
            //注册appid
            WxPayManager.getInstance().setPaying(true);
            dialogShow();
            payManager.setConsultPayment(consultId, isAliPay);
            payManager.request("2");
        }
    }

    @Override
    protected void paySucceed() {
        // Notifies the three listed target screens of the payment with type 15 and the
        // consultation id, before any navigation happens.
        EventMessage2 message = new EventMessage2();
        message.setTargets("MDocQueryConsultMePager", "BriroLinDetailsActivity", "BriroLinDetailsVideoActivity");
        message.id = consultId;
        message.type = 15;
        EventBus.getDefault().post(message);

        Class<?> detailsCls;
        // Types 1, 2, 3 and every value other than 4 resolve the details activity, but only types
        // 1 and 2 navigate back to it, passing 3 or 5 as an extra argument. Type 4 returns to the
        // video details screen.
        switch (type) {
            case "1":
            case "2":
            case "3":
            default:
                detailsCls = application.findClass("BriroLinDetailsActivity");
                if ("1".equals(type)) {
                    //图文,回到详情,显示其他信息
                    ActivityNavigator.backToActivity(detailsCls, consultId, "3");
                }
                if ("2".equals(type)) {
                    //电话,回到详情
                    ActivityNavigator.backToActivity(detailsCls, consultId, "5");
                }
                break;
            case "4":
                //视频
                detailsCls = application.findClass("BriroLinDetailsVideoActivity");
                ActivityNavigator.backToActivity(detailsCls, consultId);
                break;
        }
        finish();
    }

    public void showPrompt(int second) {
        // Ticks once per second; for example, 900 seconds gives a 900000 ms countdown, and the
        // prompt is rebuilt on each tick with the remaining time highlighted in the middle color.
        countDownTimer = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                waitSeconds = getDataFormatms1(millisUntilFinished);
                Spanned spanned = SpanHelper.getColorSpanned(new String[]{"#666666", "#f4888c", "#666666"}, new
                        String[]{"请在", getDataFormatms1(millisUntilFinished), "内完成支付,超时订单自动取消"});
                showPayWaitTime(true, spanned);
            }

            @Override
            public void onFinish() {
                ToastUtil.showToast("咨询已取消");
                ActivityNavigator.backToActivity(application.findClass("BriroLinDetailsActivity"), consultId);
                finish();
            }
        };
        countDownTimer.start();
    }


    /**
     * @param ms
     * @return 返回分秒格式
     */
    public static String getDataFormatms1(long ms) {
        // Formats a millisecond count as minutes and seconds; the GMT zone keeps the device offset
        // out of the result, so 125000 ms gives 02分05秒.
        SimpleDateFormat sdf = new SimpleDateFormat("mm分ss秒");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        return sdf.format(ms);
    }


    @Override
    protected String getDialogTitle() {
        return "确定不支付吗？";
    }

    @Override
    protected String getDialogMsg() {
        return "你的订单已生成，15分钟不支付会自动取消";
    }

    @Override
    public void onDialogBack(int eventType, int from, String... datas) {
        // Only event type 1 leads away from the screen; other dialog events leave it open.
        if (eventType != 1) return;
        Class<?> detailsCls;
        // A switch on a null String throws NullPointerException, so null becomes an empty string,
        // which falls to the default branch.
        if (type == null) type = "";
        switch (type) {
            //图文,电话,回到详情
            case "3":
            case "1":
            case "2":
            default:
                detailsCls = application.findClass("BriroLinDetailsActivity");
                ActivityNavigator.backToActivity(detailsCls, consultId);
                break;
            case "4":
                //视频
                detailsCls = application.findClass("BriroLinDetailsVideoActivity");
                ActivityNavigator.backToActivity(detailsCls, consultId);
                break;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops onFinish from showing a toast and navigating after the screen
        // is gone.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }
}
