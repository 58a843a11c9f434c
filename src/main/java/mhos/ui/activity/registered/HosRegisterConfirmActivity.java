/*
 * Confirms a registration booking for the chosen schedule and number slot, passed in as a
 * RegisterSelection under "bean", and for a patient card that starts as the current user's record.
 * The user may switch patient through card events or the replace button; each switch goes through
 * setCard, which caches the patient id and the record number for the booking. Confirming sends an
 * Order request only when a record number exists; otherwise a prompt offers card binding. OnBack
 * routes result codes to payment, an error toast or the take screen. One HintDialog serves two
 * prompts, and dialogHintType tells onDialogBack which one is showing.
 */
package mhos.ui.activity.registered;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import mhos.R;
import mhos.net.registered.Order;
import mhos.net.res.registered.BookOrderVo;
import mhos.net.res.registered.WsResNum;
import mhos.net.res.registered.WsScheme;
import mhos.ui.event.ReportInfo;
import mhos.ui.activity.order.RegisteredOrderActivity;
import mhos.ui.activity.pay.HosPayRegistrationActivity;
import mhos.ui.model.PayParams;
import mhos.ui.model.RegisterSelection;
import mhos.ui.model.RegisterTakeData;

import modulebase.util.image.ImageLoader;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.GenderUtil;
import modulebase.nav.ToastUtil;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.event.ActionEvent;
import modulebase.ui.view.dialog.HintDialog;

import lorrizo.net.res.hos.YyghHzxx;
import lorrizo.net.room.ZeroPayManager;
import lorrizo.ui.activity.cards.CardBaseDataActivity;
import lorrizo.ui.activity.cards.CardBoundRestActivity;
import lorrizo.ui.event.CardEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

/**
 * @detail 就诊信息确认
 */

public class HosRegisterConfirmActivity extends CardBaseDataActivity {


    /**
     * Dialog modes: TYPE_1 is the login prompt, TYPE_2 is the prompt shown when the patient has no
     * record number.
     */
    private static final int TYPE_1=1;
    private static final int TYPE_2=2;

    TextView registrationHospitalNameTv;
    TextView registrationDaptNameTv;
    TextView registrationDocNameTv;
    TextView registrationTimeTv;
    TextView registrationPlanTimeTv;
    TextView registrationPayTv;
    TextView registrationMoneyTv;
    TextView patReplaceTv;
    TextView patNameTv;
    TextView patPhoneTv;
    TextView patIdentityIdTv;
    TextView patCardIdTv;

    private RegisterSelection orderData;

    private Order orderManager;

    private HintDialog dialogHint;
    private IllPatRes patCard;

    /**
     * Filled by setCard and sent by registerAction; an empty compatCardNumber blocks the booking.
     */
    private String compatId, compatCardNumber;

    private BookOrderVo bean;

    private ZeroPayManager zeroPayManager;
    private int dialogHintType;

    /**
     * Needs both patCard and orderData set: the record text and record number are looked up by
     * orderData.deptName, so they change when a different selection is loaded.
     */
    private void setCard() {
        patNameTv.setText(patCard.commpatName);
        patIdentityIdTv.setText(patCard.commpatIdcard);
        patPhoneTv.setText(patCard.commpatMobile);
        patCardIdTv.setText(patCard.getCompatRecordShow(orderData.deptName));

        compatId = patCard.id;
        compatCardNumber = patCard.getCompatRecordNumber(orderData.deptName);
    }

    /**
     * Reads fields set step by step on the department screen: deptCode holds the hospital text and
     * docSex the department text shown there.
     */
    private void setRegistrationData() {
        WsScheme wsScheme = orderData.scheme;
        WsResNum wsResNum = orderData.resNum;
        // 医院名
        registrationHospitalNameTv.setText(orderData.deptCode);
        // 科室名
        registrationDaptNameTv.setText(orderData.docSex);
        // 医生名字
        registrationDocNameTv.setText(orderData.getDocNameText());
        // 就诊时间
        registrationTimeTv.setText(wsScheme.getTime());
        // 就诊时段
        registrationPlanTimeTv.setText(wsResNum.getTime());
        // 支付方式
        String modeText = orderData.mode == 1 ? "在线支付" : "线下支付";
        // Only mode 1 counts as online payment; any other value shows offline payment.
        registrationPayTv.setText(modeText);
        // 金额
        registrationMoneyTv.setText(wsScheme.getBookFee() + "元");
    }

    private void showLogin() {
        // The type is set before show() so onDialogBack treats this dialog's buttons as the login
        // choices.
        dialogHintType=TYPE_1;
        dialogHint.setContent("提示", "请先登录", "取消", "确定");
        dialogHint.setCanceledOnTouchOutside(false);
        dialogHint.show();
    }

    @Override
    public void OnBack(int what, Object object, String error, String method) {
        // Case 100 is the booking reply. The order list is notified (count 3) before the null
        // check, so it refreshes even when the booking fails. On success, the order id and fee
        // from the reply go to the payment screen.
        switch (what) {
            case 100:

                bean = (BookOrderVo) object;

                ReportInfo reportInfo = new ReportInfo();
                reportInfo.setTargets(RegisteredOrderActivity.class);
                reportInfo.count = 3;
                EventBus.getDefault().post(reportInfo);

                if (bean == null) {
                    ToastUtil.showToast("挂号失败");
                    dialogDismiss();
                    return;
                }

                // 挂号成功，则去支付
                PayParams patModel = new PayParams();
                patModel.orgId = orderData.deptName;
                patModel.orderId = bean.ddid;
                patModel.treatFee = bean.regfee;
                patModel.time = 300L;
                ActivityNavigator.openWithData(HosPayRegistrationActivity.class, patModel);

                dialogDismiss();

                break;
            // Both error codes show the server message and close the progress dialog.
            case 101:
            case 1327:

                ToastUtil.showToast(error);

                dialogDismiss();

                break;
            // Uses bean, which is stored only by an earlier case 100 reply, then closes this
            // screen after opening the take screen.
            case 1328:

                RegisterTakeData data = new RegisterTakeData();
                data.hosId = orderData.deptName;
                data.orderId = bean.ddid;
                ActivityNavigator.openWithData(HosRegisterTakeActivity.class, data);

                dialogDismiss();

                finish();

                break;
        }

        // Every code, handled or not, still reaches the base handler, with the method name
        // replaced by an empty string.
        super.OnBack(what, object, error, "");
    }

    @Override
    protected void doRequest() {
        onCardFindHosReq(patCard);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ReportInfo info) {
        // Events aimed at other classes are ignored; count 1 closes this screen.
        if (!info.isTarget(getClass()))
            return;
        switch (info.count) {
            case 1:
                finish();
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ActionEvent model) {
        // A card action aimed at this class adds the card, then makes it the current patient
        // through optionCard.
        if (!model.isTarget(getClass().getName()))
            return;

        addCard(model.data);
        optionCard(model.data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CardEvent report) {
        if (!report.isTarget(getClass().getName()))
            return;
        switch (report.type) {
            case 1:

                patCard = report.pat;
                setCard();

                break;
        }
    }

    @Override
    protected void onCardDefaultUpdate(IllPatRes patRecord) {
        // Only an update to the patient now shown is applied; patCard must be non-null here.
        if (!patCard.id.equals(patRecord.id))
            return;
        optionCard(patRecord);

    }

    @Override
    protected void onCards(List<YyghHzxx> object) {
        // A null or empty list triggers a bind request with an empty second argument; otherwise
        // the rest-binding screen opens with the patient, both selection fields and "1".
        if (object == null || object.size() == 0) {
            onCardBoundReq(patCard, "");
        }else{
            ActivityNavigator.openWithData(CardBoundRestActivity.class,patCard,orderData.deptName,orderData.deptCode, "1");
        }
    }

    @Override
    protected void onClick(int v) {
        // The argument is the clicked view's id, as registered in onCreate.
        if (v == R.id.pat_replace_tv) {
            optionPatCards(orderData.deptName);
        }else if (v == R.id.registration_confirm_tv) {
            registerAction();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_confirm_register, true);

        setBarColor();
        setBarBack();

        setBarTvText(1, "就诊信息确认");

        ImageView deptIv = (ImageView) findViewById(R.id.hos_doc_iv);
        registrationHospitalNameTv = (TextView) findViewById(R.id.registration_hospital_name_tv);
        registrationDaptNameTv = (TextView) findViewById(R.id.registration_dapt_name_tv);
        registrationDocNameTv = (TextView) findViewById(R.id.registration_doc_name_tv);
        registrationTimeTv = (TextView) findViewById(R.id.registration_time_tv);
        registrationPlanTimeTv = (TextView) findViewById(R.id.registration_plan_time_tv);
        registrationPayTv = (TextView) findViewById(R.id.registration_pay_tv);
        registrationMoneyTv = (TextView) findViewById(R.id.registration_money_tv);
        patReplaceTv = (TextView) findViewById(R.id.pat_replace_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        patPhoneTv = (TextView) findViewById(R.id.pat_phone_tv);
        patIdentityIdTv = (TextView) findViewById(R.id.pat_identity_id_tv);
        patCardIdTv = (TextView) findViewById(R.id.pat_card_id_tv);

        findViewById(R.id.pat_replace_tv).setOnClickListener(this);

        findViewById(R.id.registration_confirm_tv).setOnClickListener(this);

        // Must come before setRegistrationData and setCard, which both read orderData; the extra
        // must be a RegisterSelection or the cast fails.
        orderData = (RegisterSelection) getObjectExtra("bean");
        if (orderData.hasDocName())
            ImageLoader.loadImage(this, orderData.timeText, GenderUtil.getDefaultAvatar(null), deptIv);
        else
            deptIv.setImageResource(R.mipmap.hos_dept);

        setRegistrationData();

        orderManager = new Order(this);

        dialogHint = new HintDialog(this);
        dialogHint.setCallback(this);
        dialogHint.setGravity(Gravity.CENTER);

        // The patient starts as the logged-in user's own record; setCard dereferences it, so it
        // must be non-null.
        patCard = application.getCurrentUser().patRecord;
        setCard();

        doRequest();

        // Subscribers receive events only from here on; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDialogBack(int tag, int index, String... object) {
        // For the login prompt, index 1 closes this screen and index 2 opens the login activity
        // looked up by name. For the record-number prompt, only index 2 acts: it shows progress
        // and starts the bind check.
        if(dialogHintType==TYPE_1&&index==1){
            finish();
        }else if(dialogHintType==TYPE_1&&index==2){
            ActivityNavigator.startActivity(application.findClass("MAccountLoginActivity"));
        }else if(dialogHintType==TYPE_2&&index==2){

            dialogShow();
            onCanBoundCards(orderData.deptName, patCard);
        }
    }

    @Override
    protected void onLoginNew() {
        // Keeps prompting while logged out. After login, it drops the prompt and reloads the
        // patient from the new user.
        if (!isLogin){
            showLogin();
        }else{
            dialogHint.dismiss();

            patCard = application.getCurrentUser().patRecord;
            setCard();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on first creation.
        onCheckIdentityCard();
    }

    @Override
    protected void optionCard(IllPatRes record) {
        // Any chosen record replaces the patient and refreshes the cached id and record number
        // through setCard.
        patCard = record;
        setCard();
    }

    public void registerAction() {
        // Sends the pay mode, slot number id, deptName, patient ids and record number, then shows
        // the progress dialog that the OnBack cases dismiss.
        if(!TextUtils.isEmpty(compatCardNumber)){
            orderManager.setPrePaymentParams(orderData.mode, orderData.resNum.numid,
                    orderData.deptName, patCard.patId, compatId, compatCardNumber);

            orderManager.request();

            dialogShow();
        }else{
            dialogHintType=TYPE_2;
            dialogHint.setContent("提示", "该就诊人没有绑定病案号，无法执行该操作", "取消", "去绑卡");
            // Unlike the login prompt, this one can be dismissed by touching outside it.
            dialogHint.setCanceledOnTouchOutside(true);
            dialogHint.show();
        }
    }
}
