/*
 * Shows one registration order, its status and the action buttons that fit that status. The order
 * comes either as the "bean" extra or is fetched by BespeakDetailManager, whose list result
 * arrives in OnBack under code 2228; each path ends in setOrder, which maps getState() to a status
 * label and a button layout. Network results all come back through OnBack keyed by a numeric code,
 * and dialog answers come back through onDialogBack to start a call, a cancel request or a take
 * request. For an unpaid order with seconds left, RefreshTimeHandler counts the shared field time
 * down once per second and redraws the order as cancelled when it runs out. Updates go out to
 * RegisteredOrderActivity as ReportInfo events on EventBus, and events aimed at this class come
 * back in onBack(ReportInfo).
 */
package mhos.ui.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.zxing.client.utile.QRCodeUtil;
import com.library.baseui.util.check.IdCardUtil;
import com.library.baseui.utils.number.NumberParser;
import com.library.baseui.util.text.SpanHelper;

import java.util.ArrayList;
import java.util.List;

import mhos.R;
import mhos.net.manager.order.BespeakDetailManager;
import mhos.net.manager.order.CancelOrderManager;
import mhos.net.manager.order.OrderTakeManager;
import mhos.net.res.order.PrePayMentXx;
import mhos.net.res.registered.GhBespeakList;
import mhos.ui.activity.pay.HosPayRegistrationActivity;
import mhos.ui.activity.queue.HosQueuesActivity;
import mhos.ui.activity.registered.HosRegisterDocActivity;
import mhos.ui.activity.registered.HospitalDocsDayActivity;
import mhos.ui.event.ReportInfo;
import mhos.ui.model.PayParams;

import modulebase.net.code.CommentRequest;
import modulebase.net.res.pat.IllPatRes;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.activity.MBaseCodeActivity;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;

import lorrizo.net.room.ZeroPayManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisteredOrderDetailsActivity extends MBaseNormalBar {

    TextView orderTypeCancelTv;
    TextView orderTypePayTv;
    RelativeLayout orderTypeRl;
    ImageView orderVodeIv;
    TextView orderVodeTv;
    TextView orderTimeTv;
    TextView orderStateTv;
    TextView orderDeptTv;
    TextView orderDocTv;
    TextView orderSeeTimeTv;
    TextView orderPriceTv;
    TextView orderHosTv;
    TextView orderPayTv;
    TextView orderPasswordTv;
    TextView orderPatTv;
    TextView orderPatNumberTv;
    TextView orderPatPhoneTv;
    TextView orderHintTv;
    TextView orderTypeTakeTv;
    TextView orderTypeGetTv;
    TextView orderTypeServiceTv;
    TextView orderPayTimeTv;
    LinearLayout orderPayLl;
    LinearLayout orderPasswordLl;
    private GhBespeakList order;
    private BespeakDetailManager manager;
    private CancelOrderManager cancelManager;
    private HintDialog dialogHint;
    /**
     * Patient id of the shown order, set in setOrder; it is both the barcode content and the value
     * handed to MBaseCodeActivity when the barcode is tapped.
     */
    private String code;

    /**
     * Cached customer-service number from result 6200; the value "nothing" records that the server
     * had none, so option() does not ask again and callHelperDialog only shows a toast.
     */
    private String helperPhone;
    /**
     * Seconds left to pay: set from order.getTime() for state 15, decreased by RefreshTimeHandler,
     * and passed on to the payment screen by payImmediately.
     */
    private int time;
    private CommentRequest systemCommentListinfoManager;
    private OrderTakeManager orderTakeManager;
    private TextView orderPayAgainTv;
    private TextView orderTypeLineTv;

    private ZeroPayManager zeroPayManager;

    //刷新倒计时
    class RefreshTimeHandler extends Handler {
        /**
         * Removing the pending message first matters because setOrder can run many times; without
         * it two message chains would each decrement time, and the countdown would run twice as
         * fast.
         */
        void startTicking() {
            removeMessages(1);
            sendEmptyMessageDelayed(1, 1000);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each tick decrements, then redraws through setTime; once time is 0 or less no new
            // message is sent. Example: time 2 shows "0:01" after one tick, then at 0 setTime
            // switches the order to state 11 and the loop ends.
            time--;
            setTime();
            if (time <= 0) return;
            sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Built at field initialisation on the main thread, so its messages run on the main looper and
     * may touch views.
     */
    private RefreshTimeHandler refreshTimeHandler = new RefreshTimeHandler();

    @Override
    protected void doRequest() {
        // manager exists only when onNewIntent had to fetch the order, so this reload applies only
        // to that path.
        manager.request();
    }

    @Override
    public void onDialogBack(int requestCode, int flag, String... strs) {
        // Flag 2 is the right-hand dialog button: it calls on the customer-service dialog (request
        // code 1) and cancels on the cancel dialog (2). The progress dialog raised here stays up
        // until OnBack dismisses it.
        if (flag == 2 && requestCode == 1) {
            ActivityNavigator.callPhone(helperPhone);
        }
        if (flag == 2 && requestCode == 2) {
            //取消预约
            if (cancelManager == null) cancelManager = new CancelOrderManager(this);
            // Both order id and hospital id are stored on the manager before the request; the
            // progress dialog shown next is closed by the dialogDismiss at the end of OnBack,
            // which runs for every result code except the zero-fee return under 189.
            cancelManager.setOrderData(order.id, order.orgid);
            cancelManager.request(order.id);
            dialogShow();
        }
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        // Click routing by view id; the dialogs opened here use request code 2 for cancel, 0 for
        // the not-yet-payable notice (which onDialogBack ignores), and callHelperDialog uses 1.
        if (id == R.id.order_type_cancel_tv) {
            //取消预约
            dialogHint.setCallback(this);
            dialogHint.setRequestCode(2);
            dialogHint.setContent("提示", "是否取消挂号？", "取消", "确认");
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setCanceledOnTouchOutside(false);
            dialogHint.setMessageColor(0xff666666);
            dialogHint.setButtonColors(0xff999999, 0xffff4859);
            dialogHint.show();
        } else if (id == R.id.order_type_pay_tv) {
            //立即支付
            payImmediately();
        } else if (id == R.id.order_type_again_tv) {
            //重新预约
            String orgId = order.orgid;
            String docId = order.docid;
            String deptId = order.deptid;
            //判断是今日还是预约
            if (TextUtils.isEmpty(order.orderid)) {
                //今日挂号
                ActivityNavigator.startActivity(HospitalDocsDayActivity.class, new String[]{deptId, order.deptname, orgId});
            } else {
                //预约挂号 非當天
                ActivityNavigator.startActivity(HosRegisterDocActivity.class, new String[]{orgId, docId, deptId});
            }
        } else if (id == R.id.order_vode_iv) {
            //条形码
            ActivityNavigator.startActivity(MBaseCodeActivity.class, new String[]{code});
        } else if (id == R.id.order_type_take_tv) {
            //取缴费
            int state = order.getState();
            // State 1 is the only state that blocks taking; the button is shown with the disabled
            // background in setOrder, and here only an informational dialog naming the order date
            // appears.
            if (state == 1) {
                //预约
                dialogHint.setCallback(this);
                dialogHint.setRequestCode(0);
                dialogHint.setGravity(Gravity.CENTER);
                dialogHint.setCanceledOnTouchOutside(true);
                String date = order.getDate();
                dialogHint.setMessage("您可以在" + date + "当天支付取号");
                dialogHint.setTitle("未到支付取号时间");
                dialogHint.setButtons(null, "我知道了");
                dialogHint.show();
            } else {
                onOrderTake();
            }
        } else if (id == R.id.order_type_line_tv) {
            //排队
            IllPatRes res = new IllPatRes();
            // The queue screen receives the patient's ID card and the patient id, which fills both
            // patId and compatRecord.
            res.commpatIdcard = order.idcard;
            res.patId = order.patid;
            res.compatRecord=order.patid;
            ActivityNavigator.openWithData(HosQueuesActivity.class, res, order.orgid, order.hospitalname);

        }
    }

    //客服
    private void callHelperDialog() {
        // Covers both a number never fetched and the "nothing" marker stored by OnBack when the
        // server returned none.
        if (TextUtils.isEmpty(helperPhone) || helperPhone.equals("nothing")) {
            ToastUtil.showToast("抱歉，暂未开通");
            return;
        }
        if (dialogHint == null) dialogHint = new HintDialog(this);
        dialogHint.setMessage("拨打客服电话\n\n" + helperPhone);
        dialogHint.setButtons("取消", "拨打");
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setRequestCode(1);
        dialogHint.setCallback(this);
        dialogHint.show();
    }

    @Override
    protected void option() {
        super.option();
        //获取客服电话
        if (TextUtils.isEmpty(helperPhone)) {
            dialogShow();
            if (systemCommentListinfoManager == null)
                systemCommentListinfoManager = new CommentRequest(this);
            systemCommentListinfoManager.setTelNumKey();
            systemCommentListinfoManager.request();
        } else callHelperDialog();
    }

    //取缴费
    private void onOrderTake() {
        if (orderTakeManager == null) orderTakeManager = new OrderTakeManager(this);
        dialogShow();
        orderTakeManager.setBookOrder(order);
        // The request key joins hospital id and order id with a hyphen, e.g. orgid "10" and
        // orderid "55" give "10-55".
        orderTakeManager.request(order.orgid + "-" + order.orderid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered_order_details, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "我的挂号");
        orderTypeRl = (RelativeLayout) findViewById(R.id.order_type_rl);
        orderPayTimeTv = (TextView) findViewById(R.id.order_pay_time_tv);
        orderTypeCancelTv = (TextView) findViewById(R.id.order_type_cancel_tv);
        orderTypePayTv = (TextView) findViewById(R.id.order_type_pay_tv);
        orderVodeIv = (ImageView) findViewById(R.id.order_vode_iv);
        orderVodeTv = (TextView) findViewById(R.id.order_vode_tv);
        orderTimeTv = (TextView) findViewById(R.id.order_time_tv);
        orderStateTv = (TextView) findViewById(R.id.order_state_tv);
        orderDeptTv = (TextView) findViewById(R.id.order_dept_tv);
        orderDocTv = (TextView) findViewById(R.id.order_doc_tv);
        orderSeeTimeTv = (TextView) findViewById(R.id.order_see_time_tv);
        orderPriceTv = (TextView) findViewById(R.id.order_price_tv);
        orderHosTv = (TextView) findViewById(R.id.order_hos_tv);
        orderPayTv = (TextView) findViewById(R.id.order_pay_tv);
        orderPasswordTv = (TextView) findViewById(R.id.order_password_tv);
        orderPatTv = (TextView) findViewById(R.id.order_pat_tv);
        orderPatNumberTv = (TextView) findViewById(R.id.order_pat_number_tv);
        orderPatPhoneTv = (TextView) findViewById(R.id.order_pat_phone_tv);
        orderHintTv = (TextView) findViewById(R.id.order_hint_tv);
        orderTypeTakeTv = (TextView) findViewById(R.id.order_type_take_tv);
        orderTypeGetTv = (TextView) findViewById(R.id.order_type_get_tv);
        orderTypeServiceTv = (TextView) findViewById(R.id.order_type_service_tv);
        orderPayAgainTv = (TextView) findViewById(R.id.order_type_again_tv);

        orderPayAgainTv = (TextView) findViewById(R.id.order_type_again_tv);
        orderTypeLineTv = (TextView) findViewById(R.id.order_type_line_tv);
        orderPayLl = (LinearLayout) findViewById(R.id.order_pay_ll);
        orderPasswordLl = (LinearLayout) findViewById(R.id.order_password_ll);
        findViewById(R.id.order_type_cancel_tv).setOnClickListener(this);
        findViewById(R.id.order_type_pay_tv).setOnClickListener(this);
        findViewById(R.id.order_type_again_tv).setOnClickListener(this);
        findViewById(R.id.order_vode_iv).setOnClickListener(this);
        findViewById(R.id.order_type_take_tv).setOnClickListener(this);
        findViewById(R.id.order_type_service_tv).setOnClickListener(this);
        findViewById(R.id.order_type_line_tv).setOnClickListener(this);

        dialogHint = new HintDialog(this);
        // The launching intent goes through onNewIntent, so first launch and a later reuse of this
        // activity load the order the same way.
        onNewIntent(getIntent());

        // Registration is paired with the unregister in onDestroy; events are received only while
        // the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued ticks so the countdown never touches views or order after the activity is
        // gone.
        if (refreshTimeHandler != null) refreshTimeHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        // Stops the previous order's countdown before the order field is replaced.
        refreshTimeHandler.removeMessages(1);
        order = (GhBespeakList) getObjectExtra("bean");
        // Without a bean, extras arg0 to arg2 give order, patient and doctor ids, sent with the
        // current user's id; the screen stays in its loading state until result 2228 or a failure
        // code.
        if (order == null) {
            String orderId = getStringExtra("arg0");
            String patId = getStringExtra("arg1");
            String docId = getStringExtra("arg2");
            UserPat pat = application.getCurrentUser();
            manager = new BespeakDetailManager(this);
            manager.load(orderId, pat.id, patId, docId);
            loadingRest();
            doRequest();
        } else {
            setOrder();
            loadingSucceed();
        }
    }

    @Override
    public void OnBack(int what, Object object, String error, String url) {
        // Known codes update the screen; any other code falls to loadingFailed. Every path but the
        // zero-fee branch of 189 ends by dismissing the progress dialog and passing the result to
        // the base class with an empty url.
        switch (what) {
            case 6200://客户服务电话
                dialogDismiss();
                // A null or empty reply is replaced by "nothing", so later taps of the bar button
                // show the toast without a new request.
                helperPhone = (String) object;
                if (TextUtils.isEmpty(helperPhone)) {
                    helperPhone = "nothing";
                    ToastUtil.showToast("抱歉，暂未开通");
                } else {
                    callHelperDialog();
                }
                break;
            case 6301:
                dialogDismiss();
                break;
            case 1328:
                // The order is marked registered (state 9) and redrawn. RegisteredOrderActivity is
                // told with count 1, carrying orderid as name and id as code.
                order.orderState = "1";
                order.setState(9);
                setOrder();
                ReportInfo reportInfo = new ReportInfo();
                reportInfo.setTargets(RegisteredOrderActivity.class);
                reportInfo.name = order.orderid;
                reportInfo.code = order.id;
                reportInfo.count = 1;
                EventBus.getDefault().post(reportInfo);
                break;
            case 2228://获取预约详情
                // A null list is treated as empty; an empty list ends loading without an order,
                // otherwise only the first entry is shown.
                List<GhBespeakList> res = (List<GhBespeakList>) object;
                if (res == null) res = new ArrayList<>();
                if (res.size() == 0) {
                    loadingSucceed(true, false);
                    break;
                }
                order = res.get(0);
                setOrder();
                loadingSucceed();
                break;
            case 189://预支付
                String[] ss = url.split("-");
                PrePayMentXx pre = (PrePayMentXx) object;
                PayParams payParams = new PayParams();

                // A zero registration fee skips the payment screen: ZeroPayManager is built with
                // "3" and the prepayment id, and the method returns before the common dismiss and
                // base-class call.
                if(NumberParser.parseDouble(pre.regfee)==0){
                    zeroPayManager = new ZeroPayManager(this);
                    zeroPayManager.buildPayId("3",pre.ddid);
                    zeroPayManager.request();
                    return;
                }

                // The payment screen opens only for orders with a hospital order id; it gets the
                // prepayment id as orderId, the hospital order id separately, and isTake set.
                if (!TextUtils.isEmpty(order.orderid)) {
                    payParams.orgId = order.orgid;
                    payParams.orderId = pre.ddid;
                    payParams.hisOrderId = order.orderid;
                    payParams.treatFee = pre.treatfee;
                    payParams.isTake = true;

                    ActivityNavigator.openWithData(HosPayRegistrationActivity.class, payParams);
                }
                break;
            case 2327:
                error = "服务器错误";
                break;
            case 190:
            case 1327:
                ToastUtil.showToast(error);
                break;
            case 2328:
                // State 16 renders as "退款申请中" with the rebook button; the list screen is told with
                // count 2 and the order id in remark, where the 1328 event used code.
                order.orderState = "8";
                order.setState(16);
                setOrder();
                ReportInfo re2 = new ReportInfo();
                re2.setTargets(RegisteredOrderActivity.class);
                re2.name = order.orderid;
                re2.remark = order.id;
                re2.count = 2;
                EventBus.getDefault().post(re2);
                break;
            default:
                loadingFailed();
                break;
        }
        dialogDismiss();
        super.OnBack(what, object, error, "");
    }

    /**
     * Redraws everything from order; optional buttons and the countdown are reset first so a
     * redraw never keeps controls from an earlier state. The first switch turns the state into a
     * label st and a layout number type, the second switch shows the buttons for that type.
     */
    @SuppressLint({"WrongConstant", "SetTextI18n"})
    private void setOrder() {
        //患者信息
        code = order.patid;
        // Barcode of the patient id at 600 by 210 pixels.
        Bitmap m = QRCodeUtil.creatBarcode(this, code, 600, 210, false);
        orderVodeIv.setImageBitmap(m);
        orderVodeTv.setText("病案号：" + code);
        orderTimeTv.setText(order.getAMPM());
        String st = "";
        orderTypeServiceTv.setVisibility(View.GONE);
        orderTypeCancelTv.setVisibility(View.GONE);
        orderPayTimeTv.setVisibility(View.GONE);
        orderPayAgainTv.setVisibility(View.GONE);
        // Layout chosen below: 0 hides the action bar, 2 take button, 3 rebook only, 4 pay with
        // countdown, 5 registered with cancel and, on the visit day, queue.
        int type = 0;
        int state = order.getState();
        // Only the state 15 branch restarts the countdown, so every other state leaves it stopped.
        refreshTimeHandler.removeMessages(1);
        switch (state) {
            case 1:
                type = 2;
                orderTypeCancelTv.setVisibility(View.VISIBLE);
                st = "待支付";
                break;
            case 2:
                type = 2;
                st = "待支付";
                break;
            case 15:
                // With no seconds left the order is shown as cancelled without starting the
                // countdown.
                time = order.getTime();
                if (time == 0) {
                    order.setState(15);
                    type = 3;
                    st = "已取消";
                    break;
                }
                refreshTimeHandler.startTicking();

                type = 4;

                // Minutes and seconds with seconds padded to two digits; time 125 gives 2 and 5,
                // shown as "2:05".
                int m1 = time / 60;
                int s = time % 60;
                if (m1 < 0) m1 = 0;
                if (s < 0) s = 0;
                String sss = m1 + ":" + s;
                if (s < 10) sss = m1 + ":" + 0 + s;
                st = "待支付";
                Spanned t = SpanHelper.getColorSpanned(new String[]{"#333333", "#FCCC35", "#333333"}, "请在", sss, "内完成支付");
                orderPayTimeTv.setText(t);

                orderPayTimeTv.setVisibility(View.VISIBLE);
                // The right bar button becomes a customer-service link here and for failed orders;
                // option() handles its tap.
                setBarTvText(2, 0xff0893ff, "联系客服");

                break;
            case 11:
            case 3:
                type = 3;
                st = "已取消";
                break;
            case 4:
            case 12:
                type = 0;
                st = "停诊取消";
                break;
            case 5:
            case 13:
                type = 3;
                st = "已就诊";
                break;
            case 6:
            case 14:
                type = 3;
                st = "已逾期";
                break;
            case 7:
                type = 5;
                orderPayAgainTv.setVisibility(View.VISIBLE);
                st = "已挂号";
                break;
            case 9:
                type = 5;
                st = "已挂号";
                break;
            case 8:
            case 10:
                type = 3;
                st = "挂号失败";

                setBarTvText(2, 0xff0893ff, "联系客服");
                break;
            case 16://退款申请中
                type = 3;
                st = "退款申请中";
                break;
        }
        // The label is prefixed with the order's own state name and a colon.
        st = order.getStateName() + ": " + st;
        switch (type) {
            case 0:
                orderTypeRl.setVisibility(View.GONE);
                break;
            case 1:
                orderTypeCancelTv.setVisibility(View.VISIBLE);
                orderTypePayTv.setVisibility(View.GONE);
                orderPayAgainTv.setVisibility(View.GONE);
                orderTypeTakeTv.setVisibility(View.GONE);
                orderTypeRl.setVisibility(View.VISIBLE);
                orderTypeGetTv.setVisibility(View.GONE);
                orderTypeLineTv.setVisibility(View.GONE);
                break;
            case 2:
                orderTypeTakeTv.setVisibility(View.VISIBLE);
                orderTypeTakeTv.setText(order.payFeeText());
                // State 1 gets the disabled-looking background to match the notice shown in
                // onClick.
                if (state == 1) {//未到支付取号时间，使用无效的背景
                    orderTypeTakeTv.setBackgroundResource(R.drawable.order_cancel_btn_bg);
                } else {
                    orderTypeTakeTv.setBackgroundResource(R.drawable.order_btn_bg);
                }
                orderPayAgainTv.setVisibility(View.GONE);
                orderTypeRl.setVisibility(View.VISIBLE);
                orderTypePayTv.setVisibility(View.GONE);
                orderTypeGetTv.setVisibility(View.GONE);
                orderTypeLineTv.setVisibility(View.GONE);
                break;
            case 3:
                orderTypeCancelTv.setVisibility(View.GONE);
                orderTypePayTv.setVisibility(View.GONE);
                orderPayAgainTv.setVisibility(View.VISIBLE);
                orderTypeRl.setVisibility(View.VISIBLE);
                orderTypeTakeTv.setVisibility(View.GONE);
                orderTypeGetTv.setVisibility(View.GONE);
                orderTypeLineTv.setVisibility(View.GONE);
                break;
            case 4:
                orderTypeCancelTv.setVisibility(View.GONE);
                orderTypePayTv.setVisibility(View.VISIBLE);
                orderPayAgainTv.setVisibility(View.GONE);
                orderTypeRl.setVisibility(View.VISIBLE);
                orderPayTimeTv.setVisibility(View.VISIBLE);
                orderTypeTakeTv.setVisibility(View.GONE);
                orderTypeGetTv.setVisibility(View.GONE);
                orderTypeLineTv.setVisibility(View.GONE);
                break;
            case 5:
                orderTypeRl.setVisibility(View.VISIBLE);
                orderTypePayTv.setVisibility(View.GONE);
                orderTypeTakeTv.setVisibility(View.GONE);
                orderTypeGetTv.setVisibility(View.GONE);
                orderTypeCancelTv.setVisibility(View.VISIBLE);
                // The queue button appears only on the visit day as reported by isThatDay.
                if (order.isThatDay()) {
                    orderTypeLineTv.setVisibility(View.VISIBLE);
                } else orderTypeLineTv.setVisibility(View.GONE);
                break;
        }
        orderStateTv.setText(st);
        orderDeptTv.setText(order.deptname);
        orderDocTv.setText(order.getDocName());
        orderSeeTimeTv.setText(order.numtime);
        orderPriceTv.setText(SpanHelper.formatPrice(order.treatfee));
        orderHosTv.setText(order.getHospitalname());
        // Without a take password both the payment row and the password row are hidden.
        if (TextUtils.isEmpty(order.qhmm)) {
            orderPayLl.setVisibility(View.GONE);
            orderPasswordLl.setVisibility(View.GONE);
        } else {
            orderPasswordTv.setText(order.qhmm);
            orderPayLl.setVisibility(View.VISIBLE);
            orderPasswordLl.setVisibility(View.VISIBLE);
        }
        // Age and gender are worked out from the ID card number, joined with wide spacing after
        // the patient name.
        orderPatTv.setText(order.patname + "    " + IdCardUtil.getAge(order.idcard) + "岁    " + IdCardUtil.getGender(order.idcard));
        orderPatNumberTv.setText(order.idcard);
        orderPatPhoneTv.setText(order.mobileno);
        int j = R.string.order_details_common;
        // The hint text switches to the day variant whenever the order has an id.
        if (!TextUtils.isEmpty(order.id)) j = R.string.order_details_day;
        orderHintTv.setText(j);
        orderPayTv.setText("在线支付");
    }

    private void payImmediately() {
        PayParams params = new PayParams();
        params.orgId = order.orgid;
        // The payment screen receives the current remaining seconds along with hospital id, order
        // id and fee.
        params.orderId = order.id;
        params.treatFee = order.treatfee;
        params.time = time;
        ActivityNavigator.openWithData(HosPayRegistrationActivity.class, params);
    }


    /**
     * Only events aimed at this class are handled, and only count 1 changes anything. It marks the
     * order as registered (state 9) and redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ReportInfo result) {
        if (!result.isTarget(getClass())) return;

        // If flag is false the hospital order id is cleared and the id replaced by the event's
        // code, so a later rebook tap takes the same-day path.
        if (result.count == 1) {
            if (!result.flag) {
                order.orderid = "";
                order.id = result.code;
            }
            order.orderState = "1";
            order.setState(9);
            setOrder();
        }
    }

    /**
     * Draws one countdown frame from time, clamping negatives to zero; at zero the order is
     * switched to state 11, redrawn as cancelled, and nothing is formatted. Example: time 61 gives
     * 1 and 1, shown as "1:01".
     */
    private void setTime() {
        orderPayTimeTv.setVisibility(View.VISIBLE);
        int m = time / 60;
        int s = time % 60;
        if (m < 0) m = 0;
        if (s < 0) s = 0;
        if (s == 0 && m == 0) {
            order.setState(11);
            setOrder();
            return;
        }

        String ss = m + ":" + s;
        if (s < 10) ss = m + ":" + 0 + s;
        Spanned t = SpanHelper.getColorSpanned(new String[]{"#333333", "#FCCC35", "#333333"}, "请在", ss, "内完成支付");
        orderPayTimeTv.setText(t);
    }


}
