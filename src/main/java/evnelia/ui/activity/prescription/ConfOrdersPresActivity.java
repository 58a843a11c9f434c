/*
 * Confirms a prescription order. It shows the drug price, the delivery address, the logistics
 * choice and, for Chinese-medicine orders, the decoction fee, then submits delivery and sends the
 * user to payment. Loading runs as a chain through OnBack: the address list (300) triggers the
 * logistics list (1000), which triggers the decoction-fee lookup (6200, Chinese recipes only).
 * Each step recomputes the total. Paying posts delivery info, and reply 127 then opens
 * PayPrescriptionActivity. A zero total instead pays directly, and reply 100 opens the order
 * details. Address edits arrive as ExpressAddEvent on the main thread.
 */
package evnelia.ui.activity.prescription;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.library.baseui.util.text.SpanHelper;

import java.util.List;

import evnelia.R;
import evnelia.net.request.logistics.LogisticsTask;
import evnelia.net.request.payment.ApplyPayTask;
import evnelia.net.prescription.order.OrderDeliverTask;
import evnelia.net.res.logistics.LogisticsInfoRes;
import evnelia.net.res.prescriptions.RecipeOrderRes;
import evnelia.ui.activity.pay.PayPrescriptionActivity;
import evnelia.ui.activity.prescription.me.MePreDetailsActivity;
import evnelia.ui.view.popup.LogisticsDialog;

import modulebase.net.code.CommentRequest;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.MoneyFormatter;
import modulebase.nav.ToastUtil;

import lorrizo.net.express.ExpressAddress;
import lorrizo.net.res.express.ExpressAddrRes;
import lorrizo.ui.event.ExpressAddEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建新订单
 */
public class ConfOrdersPresActivity extends MBaseNormalBar {

    private TextView totalAmountTv;
    private TextView receiptNameTv;
    private TextView addressTv;
    private RelativeLayout addressRl;
    private TextView emptyAddressTv;
    private TextView logisticsTv;
    private RadioGroup radioGroup;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    private TextView amountDrugsTv;
    private TextView freightTv;
    private TextView fryTextTv;
    private TextView fryFeeTv;

    /**
     * Money fields are in the smallest currency unit, except fryPrice, which totalAmount
     * multiplies by 100 and rounds.
     */
    private double totalPrice; //总价
    private int drugPrice; //中药/西药价格
    private int logisticsPrice; //物流价格
    private double fryPrice;    //代煎费
    /**
     * Starts true (decoct), is cleared for Western recipes and then follows the radio group.
     */
    private boolean isFry = true;  //判断煎法
    private RecipeOrderRes recipeOrderRes;

    public ExpressAddrRes addrRes; //当前选中的地址
    protected ExpressAddress addrManager; //快递地址列表数据管理器
    private LogisticsDialog logisticsPopup; //物流弹窗
    private CommentRequest manager;
    private OrderDeliverTask deliverManager;
    private List<LogisticsInfoRes> logisticsInfoRes;
    private LogisticsTask logisticsManager;

    public String longitude;
    public String latitude;

    private RecipeOrderRes orderRes;
    private ApplyPayTask mApplyPayManager;

    private void initData() {
        recipeOrderRes = (RecipeOrderRes) getObjectExtra("bean");
        // drugPrice comes straight from the order passed in as the "bean" extra.
        drugPrice = recipeOrderRes.totalPrice;
        amountDrugsTv.setText("￥" + MoneyFormatter.format((long) drugPrice));
        //如果为西药处方，不显示煎法
        if ("WESTERN_RECIPE".equals(recipeOrderRes.orderType)) {
            findViewById(R.id.chinese_fl1).setVisibility(View.GONE);
            findViewById(R.id.chinese_fl2).setVisibility(View.GONE);
            isFry = false;
        }
        // radio_button1 means decoct: it shows the fee row and includes the fee. Any other choice
        // hides the row and drops the fee, then the total is recomputed.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(R.id.radio_button1 ==  group.getCheckedRadioButtonId()){
                    isFry = true;
                    findViewById(R.id.chinese_fl2).setVisibility(View.VISIBLE);
                }else{
                    isFry = false;
                    findViewById(R.id.chinese_fl2).setVisibility(View.GONE);
                }
                totalAmount();
            }
        });
        // The guard prevents a second registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void initViews() {

        totalAmountTv = (TextView) findViewById(R.id.total_amount_tv);
        addressRl = (RelativeLayout) findViewById(R.id.address_rl);
        receiptNameTv = (TextView) findViewById(R.id.receipt_name_tv);
        addressTv = (TextView) findViewById(R.id.address_tv);
        emptyAddressTv = (TextView) findViewById(R.id.empty_address_tv);
        logisticsTv = (TextView) findViewById(R.id.logistics_tv);
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioButton1 = (RadioButton) findViewById(R.id.radio_button1);
        radioButton2 = (RadioButton) findViewById(R.id.radio_button2);
        amountDrugsTv = (TextView) findViewById(R.id.amount_drugs_tv);
        freightTv = (TextView) findViewById(R.id.freight_tv);
        fryTextTv = (TextView) findViewById(R.id.fry_text_tv);
        fryFeeTv = (TextView) findViewById(R.id.fry_fee_tv);
        findViewById(R.id.payment_tv).setOnClickListener(this);
        findViewById(R.id.logistics_fl).setOnClickListener(this);
        addressTv.setOnClickListener(this);
        addressRl.setOnClickListener(this);
        emptyAddressTv.setOnClickListener(this);

        // Starts the address → logistics → fee loading chain; its replies are handled in OnBack.
        doRequest();

    }

    @SuppressLint("SetTextI18n")
    private void logisticsData(LogisticsInfoRes res) {
        logisticsTv.setText(res.logisticsName);
        // Stores the chosen freight so that totalAmount and the pay request both use it.
        logisticsPrice = res.logisticsPrice;
        freightTv.setText("￥" + MoneyFormatter.format((long) logisticsPrice));
        totalAmount();
    }

    /**
     * 获取物流列表
     */
    private void logisticsRequest() {
        // A new task is created on each call, unlike the lazily reused managers.
        logisticsManager = new LogisticsTask(this);
        logisticsManager.request();
    }

    /**
     * 获取系统代煎费
     */
    private void systemRequest() {
        // Only Chinese recipes have a decoction fee to fetch; Western orders compute the total
        // immediately.
        if ("CHINESE_RECIPE".equals(recipeOrderRes.orderType)) {
            manager = new CommentRequest(this);
            manager.setDecoctingPriceKey();
            manager.request();
        } else {
            totalAmount();
        }
    }

    /**
     * 总金额
     */
    @SuppressLint("SetTextI18n")
    private void totalAmount() {
        // Example: drug 5000, freight 1000, fee 17.5 for a Chinese recipe with decoction gives
        // 5000 + 1000 + 1750 = 7750; without decoction the total is 6000.
        totalPrice = "CHINESE_RECIPE".equals(recipeOrderRes.orderType) && isFry ?
                drugPrice + logisticsPrice + Math.round(fryPrice * 100) : drugPrice + logisticsPrice;
        totalAmountTv.setText(SpanHelper.getColorSpanned(new String[]{"#666666", "#E94746"}, new String[]{"合计金额：", "￥" + MoneyFormatter.format((long) totalPrice)}));
    }

    @Override
    public void OnBack(int what, Object object, String msg, String code) {
        dialogDismiss();

        switch (what) {
            // Follows the direct payment of a zero total, using orderRes stored in case 127, then
            // falls through to close the dialog.
            case 100:
                ActivityNavigator.startActivity(MePreDetailsActivity.class,orderRes.id);
            case 101:
                dialogDismiss();
                break;
            case 301:
            case 1001:
            // These failures mark the page as failed, then fall through to show the message as a
            // toast.
            case 6301:
                loadingFailed();
            case 128:
                ToastUtil.showToast(msg);
                break;
            case 300: //地址列表
                // The first address flagged isDefault is chosen. If none is flagged, the address
                // block is hidden and only the empty prompt stays visible.
                List<ExpressAddrRes> list = (List<ExpressAddrRes>) object;
                ExpressAddrRes addrs;
                for (int i = 0; i < list.size(); i++) {
                    addrs = list.get(i);
                    if (addrs.isDefault) {
                        this.addrRes = addrs;
                        break;
                    }
                }
                if (this.addrRes != null) {
                    setAddrsData(this.addrRes);
                    emptyAddressTv.setVisibility(View.GONE);
                } else {
                    addressRl.setVisibility(View.GONE);
                }
                logisticsRequest();
                code = null;
                break;
            case 1000: //物流列表
                logisticsInfoRes = (List<LogisticsInfoRes>) object;
                // The first logistics option is preselected; the fee lookup still runs when the
                // list is empty.
                if (logisticsInfoRes != null && logisticsInfoRes.size() > 0) {
                    logisticsData(logisticsInfoRes.get(0));
                }
                systemRequest();
                break;
            case 6200: //获取系统代煎费
                String price = (String) object;
                // An empty price leaves the fee at 0 but still marks loading as succeeded.
                if (!TextUtils.isEmpty(price)) {
                    fryTextTv.setText("代煎费（每贴" + price + "元）");
                    // Fee per dose times the dose count; for example, "2.5" × 7 doses = 17.5.
                    fryPrice = Double.valueOf(price) * recipeOrderRes.tcmDosage;
                    fryFeeTv.setText("￥" + fryPrice);
                    totalAmount();
                }
                loadingSucceed();
                break;
            case 127:
                orderRes = (RecipeOrderRes) object;

                // A zero total skips the pay screen and sends an Alipay-type pay request for the
                // new order instead.
                if (totalPrice == 0) {
                    mApplyPayManager.setOrderId(orderRes.id);
                    mApplyPayManager.setPayType(true);
                    mApplyPayManager.request();
                    dialogShow();
                    return;
                } else {
                    // Passes the order id as arg0 and the formatted total as arg1, which
                    // PayPrescriptionActivity reads as the order and the displayed amount.
                    ActivityNavigator.startActivity(PayPrescriptionActivity.class,orderRes.id, MoneyFormatter.format((long)totalPrice)+"");
                }

                break;
        }

        super.OnBack(what, object, msg, code);
    }

    @Override
    protected void doRequest() {
        if (addrManager == null)
            addrManager = new ExpressAddress(this);
        addrManager.queryList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ExpressAddEvent event) {
        // Events addressed to other screens are ignored.
        if (!event.isTarget(getClass().getName())) {
            return;
        }
        switch (event.type) {
            // Type 3 means an address was edited, so the shown address and addrRes are refreshed.
            case 3: //编辑修改地址
                //当编辑的收货地址修改了就重新设置下
                setAddrsData(event.data);
                break;
        }
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.payment_tv) {
            // A delivery address is required before any order is submitted.
            if (addrRes == null) {
                ToastUtil.showToast("请选择收货地址");
                return;
            }
            if (deliverManager == null)
                deliverManager = new OrderDeliverTask(this);
            // The first two digits of the area code decide the path. Codes starting with 31, 32 or
            // 33 also send the chosen logistics name and freight, while other areas omit them.
            // areaCode must have at least two characters.
            String addr = addrRes.areaCode.substring(0, 2);
            if ("31".equals(addr) || "32".equals(addr) || "33".equals(addr)) {
                deliverManager.setDeliveryInfoWithLogistics(recipeOrderRes.id, addrRes.areaCode, addrRes.address,
                        recipeOrderRes.compatName, recipeOrderRes.compatMobile, isFry, logisticsTv.getText().toString(),
                        String.valueOf(logisticsPrice));

            } else {
                deliverManager.setDeliveryInfo(recipeOrderRes.id, addrRes.areaCode,
                        addrRes.address, recipeOrderRes.compatName, recipeOrderRes.compatMobile, isFry);
            }

            deliverManager.request();
            dialogShow();
        }
        if (id == R.id.address_tv || id == R.id.address_rl || id == R.id.empty_address_tv) {
            // The address picker class is looked up by name through the application, then opened.
            ActivityNavigator.startActivity(application.findClass("ExpressAddrOptionActivity"));
        } else if (id == R.id.logistics_fl) {
            if (logisticsPopup == null) {
                logisticsPopup = new LogisticsDialog(this);
                // Logistics data is bound only when the dialog is first created, so later taps
                // reuse that list.
                logisticsPopup.setData(logisticsInfoRes);
                logisticsPopup.setListener(new LogisticsSelectListener());
            }
            logisticsPopup.showLocation(Gravity.BOTTOM);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evnelia_activity_conf_orders_pres);
        setBarBack();
        setBarColor();
        setBarTvText(1, "确认订单");
        initViews();
        initData();
        // Created here and used only by reply 127 when the total is zero.
        mApplyPayManager = new ApplyPayTask(this);
    }

    @Override
    protected void onDestroy() {
        // Matches the registration in initData, so this screen stops receiving address events once
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //物流点击监听器
    class LogisticsSelectListener implements LogisticsDialog.LogisticsSelectListener {
        @Override
        public void onSelect(LogisticsInfoRes data) {
            // A new choice updates the freight text and the total through logisticsData.
            logisticsData(data);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setAddrsData(ExpressAddrRes res) {
        // Also updates addrRes, so the next pay press submits this address.
        addrRes = res;
        receiptNameTv.setText(res.name + "  " + res.mobile);
        addressTv.setText(res.areaName + res.address);
        emptyAddressTv.setVisibility(View.GONE);
        addressRl.setVisibility(View.VISIBLE);
    }

}
