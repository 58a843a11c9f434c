/*
 * Shows the details of one appointment order passed in as the "bean" extra and offers the actions
 * its state allows. onCreate binds the views, draws the order with initData, then requests the
 * patient's case data. Button taps start requests (cancel, sign-in, pre-pay, zero-amount pay,
 * service phone), and every result comes back through OnBack under a numeric code. That handler
 * updates orderBespeak, redraws and posts ItemBespeak events to the list and home screens. The
 * shared DialogType field tells onDialogBack which confirmation the single HintDialog was last
 * showing.
 */
package mroom.ui.activity.order;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.zxing.client.utile.QRCodeUtil;
import com.library.baseui.utils.number.NumberParser;
import com.library.baseui.util.text.SpanHelper;
import com.library.baseui.util.date.DateFormatter;

import java.util.Date;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.net.code.CommentRequest;
import modulebase.ui.activity.MBaseCodeActivity;
import modulebase.ui.activity.MBasePhotoMoreActivity;
import modulebase.ui.event.EvaluateEvent;
import modulebase.ui.view.dialog.HintDialog;

import lorrizo.net.room.ZeroPayManager;

import mroom.R;
import mroom.net.order.CancelOrderTask;
import mroom.net.order.OrderSignTask;
import mroom.net.pay.PrePayTask;
import mroom.net.manager.registered.RegisteredDetailsManager;
import mroom.net.res.order.GhBespeakList;
import mroom.net.res.registered.RegistrationDataRes;
import mroom.ui.activity.MRoomHomeActivity;
import mroom.ui.activity.pay.MRoomFastPayRegistrationActivity;
import mroom.ui.activity.pay.MRoomPayRegistrationActivity;
import mroom.ui.activity.registered.MRoomRegisterDataActivity;
import mroom.ui.activity.registered.ZeroPaySucceedActivity;
import mroom.ui.activity.waiting.MRoomWaitingActivity;
import mroom.ui.bean.MRoomPayData;
import mroom.ui.items.ItemBespeak;
import mroom.ui.items.ItemRegistration;

import mvideo.net.res.video.VideoInfo;
import mvideo.ui.t3video.VideoHelper;
import mvideo.ui.t3video.manager.VideoLauncher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MRoomOrderDetailActivity extends MBasePhotoMoreActivity {

    /**
     * Picks which action onDialogBack carries out when the shared hint dialog is confirmed: 0
     * cancels the order, 1 dials the service phone, 2 is the sign-in notice and does nothing. -1
     * means no dialog has been shown yet.
     */
    public int DialogType = -1;
    TextView orderCodeTv;
    TextView orderTimeTv;
    TextView orderStateTv;
    TextView timeTv;
    TextView orderHosTv;
    TextView orderDeptTv;
    TextView orderDocTv;
    TextView orderPriceTv;
    TextView orderPayTv;
    TextView orderPasswordTv;
    TextView orderPatTv;
    TextView orderPatNumberTv;
    TextView orderPatPhoneTv;
    View orderCancelCard;
    View orderVideoTestCard;
    View orderVideoCard;
    View orderDataCard;
    TextView orderPayNumberTv;
    TextView orderSingTv;
    TextView orderEvaluationTv;
    TextView orderInfoCb;
    ImageView orderCodeIv;
    View orderTypeHsl;
    private HintDialog dialogHint;

    //客服电话
    private String helperPhone;
    /**
     * Holds jzkh from the order. It is drawn as the barcode, passed to the code screen, and handed
     * to the video launcher in OnBack.
     */
    private String code;
    private CountDownTimer countDownTimer;
    /**
     * Scratch holder for the latest coloured prompt text; initData and the countdown tick both
     * overwrite it.
     */
    private Spanned spanned;
    private TextView callNumberTv;
    /**
     * The order being shown. Later callbacks change its ddzt, count and info in place and then
     * call initData to redraw.
     */
    private GhBespeakList orderBespeak;
    private OrderSignTask orderSignManager;
    private CommentRequest systemCommentListinfoManager;//系统参数
    private ZeroPayManager zeroPayManager;
    private RegisteredDetailsManager registeredDetailsManager;
    /**
     * Case data for the order. It is filled by the detail request (OnBack code 1) or by an
     * ItemRegistration event, and is null until one of them arrives.
     */
    private RegistrationDataRes dataRes;

    private LinearLayout docEvaluatesLl;
    private RatingBar docGradeRb;
    private TextView evaluatesContextTv;
    private CancelOrderTask cancelManager;
    private PrePayTask prePayManager;//预支付

    private TextView historyIllDetailsTv, historyIllTv, historyPastTv, historyFamilyTv, historyAllergicTv;

    @Override
    protected void onCreate(Bundle bundle) {
        // findView must run before initData, because initData writes into the views it looks up.
        // orderBespeak must be read from the extras before initData and before the detail manager
        // is given its ddid.
        super.onCreate(bundle);
        setContentView(R.layout.mroom_activity_order_detail, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "我的预约");
        setBarTvText(2, 0xff0893ff, "联系客服");
        initPhotoView(true);
        dialogHint = new HintDialog(this);
        findView();
        orderBespeak = (GhBespeakList) getObjectExtra("bean");
        initData();
        registeredDetailsManager = new RegisteredDetailsManager(this);
        registeredDetailsManager.setOrderId(orderBespeak.ddid);
        doRequest();
        // Registered last so the two @Subscribe handlers only run on a fully built screen;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * 查找view
     */
    private void findView() {
        orderTypeHsl = findViewById(R.id.order_type_hsl);
        orderCancelCard = findViewById(R.id.order_cancel_card);
        orderVideoTestCard = findViewById(R.id.order_video_test_card);
        orderVideoCard = findViewById(R.id.order_video_card);
        orderDataCard = findViewById(R.id.order_data_card);
        orderPayNumberTv = (TextView) findViewById(R.id.order_pay_number_tv);
        orderSingTv = (TextView) findViewById(R.id.order_sing_tv);
        orderInfoCb = (TextView) findViewById(R.id.order_info_cb);
        orderEvaluationTv = (TextView) findViewById(R.id.order_evaluation_tv);
        orderCancelCard.setOnClickListener(this);
        orderDataCard.setOnClickListener(this);
        orderVideoTestCard.setOnClickListener(this);
        orderVideoCard.setOnClickListener(this);
        orderPayNumberTv.setOnClickListener(this);
        orderSingTv.setOnClickListener(this);
        orderEvaluationTv.setOnClickListener(this);
        orderCodeIv = (ImageView) findViewById(R.id.order_code_iv);
        orderCodeTv = (TextView) findViewById(R.id.order_code_tv);
        orderTimeTv = (TextView) findViewById(R.id.order_time_tv);
        orderStateTv = (TextView) findViewById(R.id.order_state_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        orderHosTv = (TextView) findViewById(R.id.order_hos_tv);
        orderDeptTv = (TextView) findViewById(R.id.order_dept_tv);
        orderDocTv = (TextView) findViewById(R.id.order_doc_tv);
        orderPriceTv = (TextView) findViewById(R.id.order_price_tv);
        orderPayTv = (TextView) findViewById(R.id.order_pay_tv);
        orderPasswordTv = (TextView) findViewById(R.id.order_password_tv);
        orderPatTv = (TextView) findViewById(R.id.order_pat_tv);
        orderPatNumberTv = (TextView) findViewById(R.id.order_pat_number_tv);
        orderPatPhoneTv = (TextView) findViewById(R.id.order_pat_phone_tv);
        callNumberTv = (TextView) findViewById(R.id.call_number_tv);
        docEvaluatesLl = (LinearLayout) findViewById(R.id.doc_evaluates_ll);
        docGradeRb = (RatingBar) findViewById(R.id.doc_grade_rb);
        evaluatesContextTv = (TextView) findViewById(R.id.evaluates_context_tv);
        findViewById(R.id.order_code_iv).setOnClickListener(this);
        findViewById(R.id.history_ill_ll).setOnClickListener(this);
        findViewById(R.id.history_past_ll).setOnClickListener(this);
        findViewById(R.id.history_family_ll).setOnClickListener(this);
        findViewById(R.id.history_allergic_ll).setOnClickListener(this);
        // Shows the progress dialog while the case-data request started in onCreate is pending;
        // the dialogDismiss at the end of OnBack closes it.
        dialogShow();
        historyIllDetailsTv = (TextView) findViewById(R.id.history_ill_details_tv);
        historyIllTv = (TextView) findViewById(R.id.history_ill_tv);
        historyPastTv = (TextView) findViewById(R.id.history_past_tv);
        historyFamilyTv = (TextView) findViewById(R.id.history_family_tv);
        historyAllergicTv = (TextView) findViewById(R.id.history_allergic_tv);
    }


    @SuppressLint("SetTextI18n")
    public void initData() {
        code = orderBespeak.getJzkh();
        if (!TextUtils.isEmpty(code)) {
            // The barcode is only built, and the image only made clickable, when jzkh is present.
            // Otherwise the text below it falls back to "暂无".
            Bitmap bitmap = QRCodeUtil.creatBarcode(this, code, 600, 210, false);//生成病案号条形码
            orderCodeIv.setImageBitmap(bitmap);
            orderCodeIv.setOnClickListener(this);
        }
        String codeText = TextUtils.isEmpty(code) ? "暂无" : code;
        orderCodeTv.setText("病案号：" + codeText);
        orderTimeTv.setText(orderBespeak.getJzrq() + orderBespeak.getTime() + "    " + orderBespeak.getYyxh() + "号");
        timeTv.setText("预估就诊时间：" + orderBespeak.getHysj() + "  (以医院实际情况为准)");
        orderHosTv.setText(orderBespeak.getYymc());
        orderDeptTv.setText(orderBespeak.GetKsmc());
        orderDocTv.setText(orderBespeak.getYsmc());
        orderPriceTv.setText(SpanHelper.formatPrice(orderBespeak.getGhf()));
        orderPayTv.setText("线上支付");
        orderPasswordTv.setText(orderBespeak.qhmm);
        orderPatTv.setText(orderBespeak.getPatInfo());
        orderPatNumberTv.setText(orderBespeak.getZjhm());
        orderPatPhoneTv.setText(orderBespeak.getSjh());
        orderCancelCard.setVisibility(View.GONE);
        orderVideoTestCard.setVisibility(View.GONE);
        orderVideoCard.setVisibility(View.GONE);
        orderDataCard.setVisibility(View.GONE);
        callNumberTv.setVisibility(View.GONE);
        orderPayNumberTv.setVisibility(View.GONE);
        orderSingTv.setVisibility(View.GONE);
        orderEvaluationTv.setVisibility(View.GONE);
        docEvaluatesLl.setVisibility(View.GONE);

        // Branches on the numeric state. Only state 9 starts a countdown, only state 12 fills the
        // rating block, and only 7 shows the video room card.
        switch (orderBespeak.getOrderSateType()) {
            case 1://待就诊
                orderCancelCard.setVisibility(View.VISIBLE);
                orderDataCard.setVisibility(View.VISIBLE);
                orderVideoTestCard.setVisibility(View.VISIBLE);
                orderCancelCard.setSelected(true);
                callNumberTv.setText("取消预约需提前一天，你可以事先测试视频功能");
                // Both branches show the same reminder. They differ only in which button appears:
                // wlmz type 1 gets the pay button, other orders get the sign-in button. In state 1
                // both buttons lead to the "not yet time" dialog in onClick.
                if (1 == orderBespeak.getWlmzSateType()) {
                    orderSingTv.setVisibility(View.GONE);
                    orderPayNumberTv.setVisibility(View.VISIBLE);
                    spanned = SpanHelper.getColorSpanned(new String[]{"#666666", "#4A90E2", "#666666", "#4A90E2", "#666666"},
                            new String[]{"您还需要在", "就诊当日", "完成", "签到，", "医生才能为您接诊"});
                    orderInfoCb.setText(spanned);
                } else {//普通
                    orderSingTv.setVisibility(View.VISIBLE);
                    orderPayNumberTv.setVisibility(View.GONE);
                    spanned = SpanHelper.getColorSpanned(new String[]{"#666666", "#4A90E2", "#666666", "#4A90E2", "#666666"},
                            new String[]{"您还需要在", "就诊当日", "完成", "签到，", "医生才能为您接诊"});
                    orderInfoCb.setText(spanned);
                }
                break;
            case 8:
            case 3:
            case 10:
            case 2:
            case 11:
            case 4:
                // These states are end or other states with nothing to do, so the action bar and
                // the info line are hidden together.
                orderTypeHsl.setVisibility(View.GONE);
                orderInfoCb.setVisibility(View.GONE);
                break;
            case 5://待评价
                orderEvaluationTv.setVisibility(View.VISIBLE);
                orderInfoCb.setVisibility(View.GONE);
                break;
            case 7://视频候诊
                spanned = SpanHelper.getColorSpanned(new String[]{"#666666", "#4A90E2", "#666666"},
                        new String[]{"当前已叫到", String.valueOf(orderBespeak.callingNo), "号，请提前进入视频诊间候诊"});
                orderInfoCb.setText(spanned);
                orderInfoCb.setVisibility(View.VISIBLE);
                orderVideoCard.setVisibility(View.VISIBLE);
                orderVideoTestCard.setVisibility(View.VISIBLE);
                break;
            case 6://待签到
                spanned = SpanHelper.getColorSpanned(new String[]{"#666666", "#4A90E2", "#666666", "#4A90E2", "#666666"},
                        new String[]{"请", "尽早在今日就诊时间", "完成", "签到，", "即可进入候诊件候诊"});
                orderInfoCb.setText(spanned);
                if (1 == orderBespeak.getWlmzSateType()) {
                    orderPayNumberTv.setVisibility(View.VISIBLE);
                    orderPayNumberTv.setSelected(true);
                } else {//普通
                    orderSingTv.setVisibility(View.VISIBLE);
                    orderSingTv.setSelected(true);
                }
                orderInfoCb.setVisibility(View.VISIBLE);
                orderVideoTestCard.setVisibility(View.VISIBLE);
                break;


            case 9://待支付
                orderCancelCard.setVisibility(View.VISIBLE);
                orderPayNumberTv.setVisibility(View.VISIBLE);
                // getRemainTime true is treated as the payment window having passed. The pay
                // button stays visible but unselected and the action row is hidden; otherwise the
                // countdown starts and cancel is hidden.
                if (orderBespeak.getRemainTime()) {//超时
                    orderInfoCb.setText("支付超时");
                    orderTypeHsl.setVisibility(View.GONE);
                    orderPayNumberTv.setSelected(false);
                } else {//未超时
                    countDown();
                    orderPayNumberTv.setSelected(true);
                    orderPayNumberTv.setText("立即支付");
                    orderCancelCard.setVisibility(View.GONE);
                }
                orderInfoCb.setVisibility(View.VISIBLE);
                break;
            case 12://已评价
                docEvaluatesLl.setVisibility(View.VISIBLE);
                orderTypeHsl.setVisibility(View.GONE);
                orderInfoCb.setVisibility(View.GONE);
                // The stored score is halved for the bar; for example count "8" shows 4 stars. The
                // parser is given 0 as its fallback value.
                docGradeRb.setRating(NumberParser.parseFloat(orderBespeak.count, 0f) / 2);
                evaluatesContextTv.setText(orderBespeak.info);
                break;
            default:
                break;
        }
        orderStateTv.setText(orderBespeak.getOrderSate());
    }

    @Override
    protected void doRequest() {
        registeredDetailsManager.request();
    }


    @Override
    protected void onClick(int viewId) {
        if (viewId == R.id.order_code_iv) {
            ActivityNavigator.startActivity(MBaseCodeActivity.class, new String[]{code});
            return;
        }
        if (viewId == R.id.order_cancel_card) {//取消预约
            orderCancel();
            return;
        }
        if (viewId == R.id.order_video_test_card) {//视频测试
            VideoHelper.startVideoTest();
            return;
        }
        if (viewId == R.id.order_video_card) {//视频诊间
            ActivityNavigator.startActivity(MRoomWaitingActivity.class, new String[]{orderBespeak.ksid, orderBespeak.ysid, orderBespeak.ddid, "0", orderBespeak.hzid});
            return;
        }
        if (viewId == R.id.order_data_card) {//查看资料
            // dataRes may still be null here if the case-data request has not returned yet.
            ActivityNavigator.openWithData(MRoomRegisterDataActivity.class, dataRes, orderBespeak.ddid, "0", orderBespeak.getZjhm());
            return;
        }
        if (viewId == R.id.order_pay_number_tv) {//支付
            if (1 == orderBespeak.getOrderSateType()) {
                dialogSingIn(orderBespeak.getJzrq());
                return;
            }
            prePayNumber();
            return;
        }
        if (viewId == R.id.order_sing_tv) {//签到
            if (1 == orderBespeak.getOrderSateType()) {
                dialogSingIn(orderBespeak.getJzrq());
                return;
            }
            signIn(orderBespeak.ddid);
            return;
        }
        if (viewId == R.id.history_ill_ll) {
            ActivityNavigator.startActivity(MRoomOrderHistoryActivity.class, new String[]{"所患疾病", historyIllTv.getText().toString()});
            return;
        }
        if (viewId == R.id.history_past_ll) {
            ActivityNavigator.startActivity(MRoomOrderHistoryActivity.class, new String[]{"既往史", historyPastTv.getText().toString()});
            return;
        }
        if (viewId == R.id.history_family_ll) {
            ActivityNavigator.startActivity(MRoomOrderHistoryActivity.class, new String[]{"家族史", historyFamilyTv.getText().toString()});
            return;
        }
        if (viewId == R.id.history_allergic_ll) {
            ActivityNavigator.startActivity(MRoomOrderHistoryActivity.class, new String[]{"过敏史", historyAllergicTv.getText().toString()});
            return;
        }
        if (viewId == R.id.order_evaluation_tv) {//评价
            // The evaluation screen is looked up by name through application.findClass. It is
            // passed "-1", ddid and yyid.
            ActivityNavigator.startActivity(application.findClass("BriroLinEvaluateActivity"),
                    new String[]{"-1", orderBespeak.ddid, orderBespeak.yyid});
            return;
        }
    }

    @Override
    public void OnBack(int what, final Object obj, String error, String code) {
        switch (what) {
            case 1:
                dataRes = (RegistrationDataRes) obj;
                setIllData();
                loadingSucceed();
                break;
            case 6200:
                dialogDismiss();
                helperPhone = (String) obj;
                if (TextUtils.isEmpty(helperPhone)) {
                    // An empty number is stored as the "nothing" marker. A later tap on the
                    // service option then goes straight to callHelperDialog's "not available"
                    // toast instead of requesting the number again.
                    helperPhone = "nothing";
                    ToastUtil.showToast("抱歉，暂未开通");
                } else {
                    callHelperDialog();
                }
                break;
            case 228://门诊签到
                dialogDismiss();
                error = "签到成功";
                // After a successful sign-in the order is set to ddzt "7" and redrawn. An
                // ItemBespeak of type 3 then tells the order list and home screens about the
                // change.
                orderBespeak.ddzt = "7";
                initData();
                ItemBespeak bespeak = new ItemBespeak();
                bespeak.type = 3;
                bespeak.bespeak = orderBespeak;
                bespeak.setTargets(MRoomOrderActivity.class, MRoomHomeActivity.class);
                EventBus.getDefault().post(bespeak);
                break;
            case 227:
                dialogDismiss();
                ToastUtil.showToast(error);
                break;
            case 2368:
                ToastUtil.showToast(error);
                dialogDismiss();
                break;
            case 2367://预支付
                MRoomPayData payData = (MRoomPayData) obj;
                // A zero fee skips the pay screen and starts a zero-amount payment with the ddid
                // returned by pre-pay. The early return keeps the progress dialog open until code
                // 1328 or 1327 closes it.
                if (NumberParser.parseDouble(orderBespeak.ghf) == 0) {//零元支付
                    zeroManager(payData.ddid);
                    return;
                }
                dialogDismiss();
                payData.hosId = orderBespeak.yyid;
                ActivityNavigator.openWithData(MRoomPayRegistrationActivity.class, payData, String.valueOf(orderBespeak.getWlmzSateType()), orderBespeak.ksid, orderBespeak.ysid);
                break;
            case 2328://取消挂号
                // A successful cancel sets ddzt "3", redraws, and broadcasts an ItemBespeak of
                // type 1 to the list and home screens.
                orderBespeak.ddzt = "3";
                initData();
                bespeak = new ItemBespeak();
                bespeak.bespeak = orderBespeak;
                bespeak.type = 1;
                bespeak.setTargets(MRoomOrderActivity.class, MRoomHomeActivity.class);
                EventBus.getDefault().post(bespeak);
                error = "取消成功";
                break;
            case 1328://零元支付成功回调
                dialogDismiss();
                ActivityNavigator.startActivity(ZeroPaySucceedActivity.class, new String[]{orderBespeak.ksid, orderBespeak.ysid, orderBespeak.ddid});
                break;
            case 1327:
                ToastUtil.showToast(error);
                dialogDismiss();
                break;
            case 54564:
                VideoInfo info = (VideoInfo) obj;
                // A null result simply falls through to the shared dismiss. Otherwise the room
                // number and the stored code go to the video launcher.
                if (info == null) break;
                VideoLauncher.getInstance(getApplicationContext()).launch(MRoomOrderDetailActivity.this, info.room.roomNo, code);
                break;
            case 69777:
                break;
            case 6301:
                dialogDismiss();
                break;
            default:
                break;
        }
        dialogDismiss();
        super.OnBack(what, obj, error, "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(EvaluateEvent event) {
        if (!event.isTarget(getClass().getName())) return;
        if (event.type == 1) {
            orderBespeak.count = String.valueOf(event.score);
            orderBespeak.info = event.content;
            orderBespeak.ddzt = "12";
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ItemRegistration item) {
        // Ignores events not aimed at this class and any type other than 1. It then replaces the
        // case data and redraws only the history section.
        if (!item.isTarget(getClass().getName())) return;
        if (item.type != 1) return;
        dataRes = item.registration;
        setIllData();
    }


    /**
     * 显示病历资料
     */
    private void setIllData() {
        // A null id is taken as "no case data", and the whole patient data block is hidden.
        if (dataRes.id == null) {
            findViewById(R.id.pat_data_ll).setVisibility(View.GONE);
            return;
        }
        findViewById(R.id.pat_data_ll).setVisibility(View.VISIBLE);
        String illDetails = dataRes.diseaseDescription;
        historyIllDetailsTv.setText(illDetails);
        findViewById(R.id.history_ill_details_ll).setVisibility(TextUtils.isEmpty(illDetails) ? View.GONE : View.VISIBLE);
        String illStr = dataRes.presentingComplaint;
        historyIllTv.setText(illStr);
        boolean isData = !TextUtils.isEmpty(illStr);
        String pastStr = dataRes.pastHistory;
        historyPastTv.setText(pastStr);
        // isData becomes true as soon as any of the four history texts is non-empty. For example,
        // an empty complaint with a non-empty past history still shows the history rows.
        isData = isData ? true : !TextUtils.isEmpty(pastStr);
        String familyStr = dataRes.familyHistory;
        historyFamilyTv.setText(familyStr);
        isData = isData ? true : !TextUtils.isEmpty(familyStr);
        String allergicStr = dataRes.allergyHistory;
        historyAllergicTv.setText(allergicStr);
        isData = isData ? true : !TextUtils.isEmpty(allergicStr);
        findViewById(R.id.history_ill_state_ll).setVisibility(isData ? View.VISIBLE : View.GONE);
        // The divider is shown only when both the history rows and the description row are
        // visible.
        isData = isData && !TextUtils.isEmpty(illDetails);
        findViewById(R.id.ill_line).setVisibility(isData ? View.VISIBLE : View.GONE);
        if (dataRes.attaList != null && dataRes.attaList.size() > 0) {
            setImageShow(dataRes.attaList);
            findViewById(R.id.history_img_ll).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.history_img_ll).setVisibility(View.GONE);
        }
    }

    /**
     * 倒计时
     */
    private void countDown() {
        // remainTime is in seconds and is scaled to milliseconds; for example "900" runs 900000
        // ms. Each tick rewrites the prompt, so 125000 ms left shows "02分:05秒". Long.valueOf
        // throws if remainTime is not a number.
        countDownTimer = new CountDownTimer(Long.valueOf(orderBespeak.remainTime) * 1000, 1) {
            @Override
            public void onTick(long millisUntilFinished) {
                spanned = SpanHelper.getColorSpanned(new String[]{"#666666", "#4A90E2", "#666666"},
                        new String[]{"请在", DateFormatter.format(new Date(millisUntilFinished), "mm分:ss秒"), "内完成支付"});
                orderInfoCb.setText(spanned);
            }

            @Override
            public void onFinish() {
                // When the window runs out, the order is set to ddzt "3" and redrawn, so the pay
                // actions are replaced by that state's layout.
                orderBespeak.ddzt = "3";
                initData();
            }
        };
        countDownTimer.start();
    }


    /**
     * 门诊取消挂号弹框
     */
    private void orderCancel() {
        // Marks the cancel flow so onDialogBack sends the cancel request when the dialog is
        // confirmed.
        DialogType = 0;
        dialogHint.setCallback(this);
        dialogHint.setContent("取消预约", "取消预约后无法撤销。如有退费将会在10个工作日内退回您的支付账户。",
                "我再想想", "确定取消");
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setMessageColor(0xff666666);
        dialogHint.setCancelable(false);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.show();
    }

    /**
     * 签到提示
     */
    private void dialogSingIn(String time) {
        // Marks the sign-in notice. Its only button just closes the dialog, since onDialogBack
        // does nothing for type 2.
        DialogType = 2;
        dialogHint.setCallback(this);
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setCancelable(true);
        dialogHint.setMessage("请在" + time + "当天签到");
        dialogHint.setTitle("未到签到时间");
        dialogHint.setButtons(null, "我知道了");
        dialogHint.setCancelable(true);
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int type, int which, String... values) {
        super.onDialogBack(type, which, values);
        dialogHint.dismiss();
        if (which == 1) return;
        if (DialogType == 0) {//门诊取消挂号
            if (cancelManager == null) {
                cancelManager = new CancelOrderTask(this);
            }
            // wlmz type 1 orders are cancelled with setHosOrderIds, all others with cancelOrder;
            // both use yyid and ddid. The task is created once and reused.
            if (orderBespeak.getWlmzSateType() == 1) {
                cancelManager.setHosOrderIds(orderBespeak.yyid, orderBespeak.ddid);
            } else {
                cancelManager.cancelOrder(orderBespeak.yyid, orderBespeak.ddid);
            }
            cancelManager.request();
            dialogShow();
            return;
        }
        if (DialogType == 1) {//拨打电话
            ActivityNavigator.callPhone(helperPhone);
            return;
        }
        if (DialogType == 2) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops a running payment countdown, whose onFinish would otherwise redraw views of a
        // destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 预支付
     */
    private void prePayNumber() {
        // There are three payment paths. A wlmz type 1 order asks the server for a pre-payment and
        // continues in OnBack code 2367. Other orders with a zero fee pay directly through
        // zeroManager. The rest open a pay screen straight away: the fast one when IsWlmz holds,
        // otherwise the normal one with a locally built MRoomPayData.
        if (1 == orderBespeak.getWlmzSateType()) {
            if (prePayManager == null) {
                prePayManager = new PrePayTask(this);
            }
            prePayManager.setPrePaymentParams(orderBespeak.hzid, orderBespeak.yyid, orderBespeak.numid, orderBespeak.jzrid, orderBespeak.ddid, orderBespeak.jzkh);
            prePayManager.request();
            dialogShow();
        } else {
            if (NumberParser.parseDouble(orderBespeak.ghf) == 0) {//零元支付
                zeroManager(orderBespeak.ddid);
                dialogShow();
                return;
            }
            if (orderBespeak.IsWlmz()) {
                ActivityNavigator.startActivity(MRoomFastPayRegistrationActivity.class, new String[]{orderBespeak.ksid, orderBespeak.ysid, orderBespeak.ddid, orderBespeak.yyid, orderBespeak.ghf, "1"});//待支付
                return;
            }
            MRoomPayData payData = new MRoomPayData();
            payData.orderid = orderBespeak.ddid;
            payData.idcard = orderBespeak.zjhm;
            payData.regfee = orderBespeak.ghf;
            payData.hosId = orderBespeak.yyid;
            payData.isWlmz = orderBespeak.isWlmz;
            ActivityNavigator.openWithData(MRoomPayRegistrationActivity.class, payData, "3");//待支付
        }
    }

    /**
     * 医院签到
     */
    private void signIn(String orderid) {
        // The sign-in task is created on first use and reused; its result comes back as OnBack
        // code 228 or 227.
        if (orderSignManager == null) {
            orderSignManager = new OrderSignTask(this);
        }
        orderSignManager.setOrderId(orderid);
        orderSignManager.request();
        dialogShow();
    }

    @Override
    protected void option() {
        serviceTel();
    }


    /**
     * 拨打电话
     */
    private void serviceTel() {
        // The number is fetched only once. Until it arrives the progress dialog shows, and OnBack
        // code 6200 stores it and opens the call dialog.
        if (TextUtils.isEmpty(helperPhone)) {
            dialogShow();
            if (systemCommentListinfoManager == null) {
                systemCommentListinfoManager = new CommentRequest(this);
            }
            systemCommentListinfoManager.setTelNumKey();
            systemCommentListinfoManager.request();
        } else {
            callHelperDialog();
        }
    }

    /**
     * 拨打客服电话
     */
    private void callHelperDialog() {
        // Matches the marker OnBack stores when the server returns no number.
        if ("nothing".equals(helperPhone)) {
            ToastUtil.showToast("抱歉，暂未开通");
            return;
        }
        DialogType = 1;
        dialogHint.setTitle("");
        dialogHint.setMessage("拨打客服电话\n\n" + helperPhone);
        dialogHint.setButtons("取消", "拨打");
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setCancelable(false);
        dialogHint.setCallback(this);
        dialogHint.show();
    }


    /**
     * 零元支付接口
     */
    public void zeroManager(String findNumber) {
        // The manager is reused across calls and keyed by wlmzType and the given order number. Its
        // result returns as OnBack code 1328 or 1327.
        if (zeroPayManager == null) {
            zeroPayManager = new ZeroPayManager(this);
        }
        zeroPayManager.buildPayId(orderBespeak.wlmzType, findNumber);
        zeroPayManager.request();
    }
}
