/*
 * Confirms a chosen registration slot for the current patient and starts the order. onCreate shows
 * the order from the "bean" extra, keeps the slot's fee and loads the user's patient record and
 * that patient's card number for the order's hospital. With no card number but a known identity
 * card, it first asks for hospital card data. Confirm either prompts the user to bind a card or
 * fetches the hospital list. That reply sets isWlzmType for the order's hospital and then either
 * pre-registers through PrePayTask (type "2") or places the order through OrderManager. Later
 * replies route a zero fee to ZeroPayManager and other fees to the payment screen. EventBus events
 * for chosen or changed patient cards refresh pat and the card number through setCard.
 */
package mroom.ui.activity.registered;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.library.baseui.utils.number.NumberParser;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.LogUtil;
import modulebase.nav.ToastUtil;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.event.ActionEvent;
import modulebase.ui.view.dialog.HintDialog;

import lorrizo.net.card.CardHospital;
import lorrizo.net.res.hos.HospitalRes;
import lorrizo.net.res.hos.YyghHzxx;
import lorrizo.net.room.ZeroPayManager;
import lorrizo.ui.event.CardEvent;
import lorrizo.ui.activity.cards.CardBaseDataActivity;
import lorrizo.ui.activity.cards.CardBoundRestActivity;

import mroom.R;
import mroom.net.manager.registered.OrderManager;
import mroom.net.pay.PrePayTask;
import mhos.net.res.registered.BookOrderVo;
import mhos.net.res.registered.WsResNum;
import mhos.net.res.registered.WsScheme;
import mroom.ui.activity.MRoomHomeActivity;
import mroom.ui.activity.pay.MRoomPayRegistrationActivity;
import mroom.ui.bean.MRoomPayData;
import mroom.ui.bean.RegisteredOrderData;
import mroom.ui.items.ItemBespeak;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MRoomRegisterConfirmActivity extends CardBaseDataActivity {
    TextView registrationHospitalNameTv, registrationDaptNameTv, registrationDocNameTv, registrationTimeTv, registrationPlanTimeTv, registrationPayTv,
            registrationMoneyTv, patReplaceTv
            , patNameTv, patPhoneTv, patIdentityIdTv, patCardIdTv;

    private IllPatRes pat;
    private CardHospital hospitalsManager;
    private PrePayTask prePayManager;
    private ZeroPayManager zeroPayManager;
    private RegisteredOrderData orderData;
    /**
     * Read from the hospital list for the order's hospital; "2" sends confirm through
     * pre-registration, "1" sends a placed order to MRoomRegisterDataActivity, and it is also
     * passed on to zero payment and the payment screen.
     */
    private String isWlzmType;
    private String compatId;//就诊人visitid号
    /**
     * Card number for the order's hospital, recomputed by setCard; when empty, confirm shows the
     * bind prompt instead of ordering.
     */
    private String compatCardNumber;//就诊人卡号
    private String fee;//费用
    /**
     * Stored before each zero-payment request so the success reply (1328) can pass the same order
     * id to ZeroPaySucceedActivity.
     */
    private String payOrderId;//零元支付的订单号
    private HintDialog dialogHint;//提示框

    private OrderManager orderManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_register, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "就诊信息确认");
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
        patReplaceTv.setOnClickListener(this);

        findViewById(R.id.registration_confirm_tv).setOnClickListener(this);

        //初始化
        orderData = (RegisteredOrderData) getObjectExtra("bean");
        setRegistrationData();
        orderManager = new OrderManager(this);
        prePayManager = new PrePayTask(this);
        EventBus.getDefault().register(this);
        pat = application.getCurrentUser().patRecord;
        setCard();
        // Only a patient with an identity card but no card number for this hospital triggers the
        // lookup; in every other case the page is shown as loaded at once.
        if (TextUtils.isEmpty(compatCardNumber) && !TextUtils.isEmpty(identityCard)) {
            doRequest();
            return;
        }
        loadingSucceed();
    }

    @Override
    protected void doRequest() {
        onCardFindHosReq(pat);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, not only on first show, so identity details are
        // checked again after leaving for other screens.
        onCheckIdentityCard();
    }

    @Override
    public void OnBack(int requestCode, Object response, String error, String url) {
        switch (requestCode) {
            case 2223:
                // The error text is cleared for this reply, so the toast in the no-card branch
                // shows empty text.
                error = "";
                List<HospitalRes> hospitalResLists = (List<HospitalRes>) response;
                // The first hospital whose yyid equals the order's hosId wins; with no match
                // isWlzmType keeps its earlier value, null on the first pass.
                for (int i = 0; i < hospitalResLists.size(); i++) {
                    if (orderData.hosId.equals(hospitalResLists.get(i).yyid)) {
                        isWlzmType = hospitalResLists.get(i).isWlzmType;
                        break;
                    }
                }
                if ("2".equals(isWlzmType)) {
                    prePayManager.setPreRegisterParams(pat.patId, orderData.hosId, orderData.bookNum.numid, pat.id, compatCardNumber);
                    prePayManager.request();
                    // This branch and the order branch return before the dialogDismiss at the end,
                    // so the loading dialog stays up until the next reply.
                    dialogShow();
                    return;
                } else if (TextUtils.isEmpty(compatCardNumber)) {
                    ToastUtil.showToast(error);
                } else {
                    String patId = pat.patId;
                    String visitId = pat.id;
                    dialogShow();
                    orderManager.setData(orderData.type, orderData.bookNum.numid, orderData.hosId,
                            patId, visitId, compatCardNumber);
                    orderManager.request();
                    return;
                }
                break;
            case 2224:
                ToastUtil.showToast(error);
                break;
            case 1327:
                ToastUtil.showToast(error);
                break;
            case 1328://0元挂号成功
                ActivityNavigator.startActivity(ZeroPaySucceedActivity.class, orderData.deptId, orderData.docId, payOrderId);
                break;
            case 2367:
                MRoomPayData mRoomPayData = (MRoomPayData) response;
                // The fee is the slot's book fee stored in setRegistrationData; a string such as
                // "0.00" parses to 0.0 and takes the zero-payment path.
                double fee1 = NumberParser.parseDouble(fee);//费用
                if (fee1 == 0.0) {
                    zeroManager(mRoomPayData.orderid);
                    // Returns early so the dialog stays open while the zero-payment request runs.
                    return;
                } else {
                    dialogDismiss();
                    // The hospital id is copied in here because the payment screen receives only
                    // this object plus the three strings.
                    mRoomPayData.hosId = orderData.hosId;
                    ActivityNavigator.openWithData(MRoomPayRegistrationActivity.class, mRoomPayData, isWlzmType, orderData.deptId, orderData.docId);
                }
                break;
            case 2368:
                ToastUtil.showToast(error);
                break;
            case 300:
                BookOrderVo bookOrderVo = (BookOrderVo) response;
                // A null order reply skips everything and just closes the dialog.
                if (bookOrderVo != null) {
                    MRoomPayData payData = new MRoomPayData();
                    payData.ddid = bookOrderVo.ddid;//订单编号
                    payData.orderid = bookOrderVo.orderid;
                    payData.patid = pat.patId;
                    payData.patvisitid = pat.id;
                    payData.hosId = orderData.hosId;
                    payData.patName = pat.commpatName;//就诊人姓名
                    payData.time = 300;
                    payData.treatfee = bookOrderVo.regfee;
                    payData.numberId = pat.commpatIdcard;
                    // Tells MRoomHomeActivity, through a type-2 ItemBespeak, that a booking was
                    // made, before routing the payment.
                    ItemBespeak itemApp = new ItemBespeak();
                    itemApp.type = 2;
                    itemApp.setTargets(new Class[]{MRoomHomeActivity.class});
                    EventBus.getDefault().post(itemApp);
                    payStateData(payData);
                }
                break;
        }
        // Reached by every reply except the branches that start another request and return.
        dialogDismiss();
        super.OnBack(requestCode, response, error, url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ActionEvent event) {
        boolean isTarget = event.isTarget(this);
        LogUtil.log("-----------", "" + isTarget);
        if (!isTarget) {
            return;
        }
        // addCard runs first, then optionCard sets pat and refreshes the shown card through
        // setCard.
        addCard(event.data);
        optionCard(event.data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CardEvent event) {
        if (!event.isTarget(getClass().getName())) {
            return;
        }
        // Only type-1 card events replace the patient; other types are ignored.
        if (event.type != 1) {
            return;
        }
        pat = event.pat;
        setCard();
    }

    /**
     * Type "1" opens the data screen with the new order id; any other type goes to zero payment
     * only when the fee is zero, and otherwise this method does nothing.
     */
    private void payStateData(MRoomPayData mRoomPayData) {
        if ("1".equals(isWlzmType)) {
            ActivityNavigator.startActivity(MRoomRegisterDataActivity.class, mRoomPayData.orderid, "1", pat.commpatIdcard);
        } else {
            //0元挂号
            double fee1 = NumberParser.parseDouble(fee);
            if (fee1 == 0.0) {
                if (zeroPayManager == null) {
                    zeroPayManager = new ZeroPayManager(this);
                }
                payOrderId = mRoomPayData.orderid;
                zeroPayManager.buildPayId(isWlzmType, mRoomPayData.orderid);
                zeroPayManager.request();
            }
        }
    }

    private void testPay() {
        String ddid = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        MRoomPayData payData = new MRoomPayData();
        payData.ddid = ddid;
        payData.patid = pat.patId;
        payData.patvisitid = pat.id;
        payData.patName = pat.commpatName;
        payData.time = 300;
        ActivityNavigator.openWithData(MRoomPayRegistrationActivity.class, payData);
    }

    /**
     * Builds the manager once and reuses it; payOrderId is set before the request so the 1328
     * reply can use it.
     */
    public void zeroManager(String orderId) {
        if (zeroPayManager == null) {
            zeroPayManager = new ZeroPayManager(this);
        }
        payOrderId = orderId;
        zeroPayManager.buildPayId(isWlzmType, orderId);
        zeroPayManager.request();
    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.pat_replace_tv) {
            optionPatCards(orderData.hosId);
            return;
        }
        if (v == R.id.registration_confirm_tv) {
            //验证就诊人是否有卡号
            if (TextUtils.isEmpty(compatCardNumber)) {
                onBindCard();
                return;
            }
            // The hospital list request is built once with a fixed hospital id, and each later
            // confirm only reissues it.
            if (hospitalsManager == null) {
                hospitalsManager = new CardHospital(this);
                hospitalsManager.setHosId("051801");
            }
            hospitalsManager.request();
        }
    }

    /**
     * 提示先绑定医院帐号
     */
    private void onBindCard() {
        // The dialog is built once and shown again on later confirms, keeping its callback on this
        // activity.
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
            dialogHint.setCallback(this);
            dialogHint.setContent("提示", "该就诊人没有绑定医院帐号，无法使用该功能，请先绑定医院帐号", "取消", "绑定");
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setMessageColor(0xFF666666);
            dialogHint.setButtonColors(0xFF999999, 0xFFFF4859);
        }
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int requestCode, int order, String... contents) {
        super.onDialogBack(requestCode, order, contents);
        // dialogHint is only created in onBindCard, so this callback relies on that dialog having
        // been shown first.
        dialogHint.dismiss();
        // Any order other than 1 starts binding: it shows the loading dialog and asks which cards
        // the patient can bind at the order's hospital.
        if (order != 1) {
            //绑定操作
            dialogShow();
            onCanBoundCards(orderData.hosId, pat);
        }
    }

    /**
     * Both views and compatCardNumber depend on orderData.hosId, so the same patient can show a
     * card number for one hospital and none for another.
     */
    private void setCard() {
        patNameTv.setText(pat.commpatName);
        patIdentityIdTv.setText(pat.commpatIdcard);
        patPhoneTv.setText(pat.commpatMobile);
        patCardIdTv.setText(pat.getCompatRecordShow(orderData.hosId));
        compatId = pat.id;//就诊人visitid号
        compatCardNumber = pat.getCompatRecordNumber(orderData.hosId);//就诊人卡号
    }

    /**
     * The fee label and the stored fee come from the same getBookFee call, so what is shown is
     * what the zero-fee checks test.
     */
    private void setRegistrationData() {
        WsScheme wsScheme = orderData.bookScheme;
        WsResNum wsNum = orderData.bookNum;
        registrationHospitalNameTv.setText(orderData.hosName);
        registrationDaptNameTv.setText(orderData.deptName);
        registrationDocNameTv.setText(orderData.getDocName());
        registrationTimeTv.setText(wsScheme.getTime());
        registrationPlanTimeTv.setText(wsNum.getTime());
        registrationPayTv.setText("在线支付");
        registrationMoneyTv.setText(wsScheme.getBookFee());
        fee = wsScheme.getBookFee();
    }

    @Override
    protected void optionCard(IllPatRes pat) {
        this.pat = pat;
        setCard();
    }

    @Override
    protected void onCards(List<YyghHzxx> list) {
        //回调成功
        if (list == null || list.size() == 0) {
            onCardBoundReq(pat, "");
        } else {
            //绑定就诊卡
            ActivityNavigator.openWithData(CardBoundRestActivity.class, pat, orderData.hosId, orderData.hosName, "1");
        }
    }
}
