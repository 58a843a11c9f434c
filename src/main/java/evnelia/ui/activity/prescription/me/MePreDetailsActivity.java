/*
 * Loads one prescription order, whose id comes from the "arg0" extra, and shows its patient,
 * doctor, drug list, prices, timeline, signature stamps and the buttons that fit its status.
 * onCreate binds the views, and initData sends PreDetailsTask; the reply reaches OnBack with code
 * 202, which stores the RecipeOrderRes in orderData and calls setOrderData to fill the screen.
 * Clicks arrive in onClick by view id and either open other screens or send more requests, whose
 * replies also land in OnBack (6200 for the service phone, 800 for the pickup notice). One
 * HintDialog serves several prompts; DialogType records which prompt is open so onDialogBack knows
 * what its right button does. Most click handlers read orderData, so they rely on a successful
 * load having happened first.
 */
package evnelia.ui.activity.prescription.me;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.library.baseui.util.date.DateFormatter;
import com.library.baseui.util.text.SpanHelper;

import map.ui.activity.BaseMapActivity;
import map.ui.bean.NavigationParams;

import evnelia.R;
import evnelia.net.manager.help.HelpDetailsTask;
import evnelia.net.prescription.order.OrderConfirmTask;
import evnelia.net.prescription.order.PreDetailsTask;
import evnelia.net.res.help.HelpDetailsRes;
import evnelia.net.res.prescriptions.RecipeOrderRes;
import evnelia.ui.activity.apply.ApplyContinuationActivity;
import evnelia.ui.activity.pharmacy.PharmacysMapActivity;
import evnelia.ui.activity.prescription.ConfOrdersPresActivity;
import evnelia.ui.adapter.prescriptions.my.PreDetailsChineseAdapter;
import evnelia.ui.adapter.prescriptions.my.PreDetailsWesternAdapter;
import evnelia.ui.view.dialog.TakeMedicineTypeDialog;

import modulebase.net.code.CommentRequest;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.bean.WebBean;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.view.button.CommonButton;
import modulebase.utils.image.BitmapUtil;
import modulebase.util.image.ImageLoader;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.GenderUtil;
import modulebase.nav.MoneyFormatter;
import modulebase.nav.ToastUtil;

/**
 * Order detail screen built on BaseMapActivity, so it can start a location lookup and open
 * navigation to the pickup hospital for self-pickup orders.
 */
public class MePreDetailsActivity extends BaseMapActivity {
    private LinearLayout presHeadBgLl;
    private TextView orderStatusTv;
    private TextView orderInfoTv;

    private TextView patNameTv;
    private TextView deptNameTv;
    private TextView sexTypeTv;
    private TextView ageTv;
    private TextView deteTv;
    private LinearLayout preTypeLl;
    private TextView drugTypeTv;
    private TextView diagnosisTv;
    private View lineView1;
    private RecyclerView rlvDrug;
    private LinearLayout chineseNumberLl;
    private TextView numberTv;
    private TextView chineseUsageTv;
    private TextView docNameTv;
    private TextView reviewDocNameTv;
    private TextView prescriptionNumberTv;
    private TextView crateTimeTv;
    private TextView payTimeTv;
    private TextView deliverTimeTv;
    private TextView obsoleteTimeTv;
    private TextView completeTimeTv;
    private TextView refuseTimeTv;
    private TextView reasonRefusalTv;
    private LinearLayout docDetailsLl;
    private RelativeLayout priceRl;
    private CommonButton serviceCb;
    private CommonButton selfTakingCb;
    private CommonButton homeCb;
    private CommonButton receivingCb;
    private CommonButton takeMedicineCb;
    private CommonButton replacementModeCb;
    private CommonButton takeMedicineNoticeCb;
    private CommonButton againCb;
    private TextView drugPriceTv;
    private TextView decoctingPrice;
    private TextView freightPriceTv;
    private TextView totalPriceTv;
    private ImageView docHeadIv;
    private TextView doctorNameTv;
    private TextView depatNameTv;
    private TextView hosNameTv;
    private TextView preTypeTv;
    private RelativeLayout viewLogisticsRl;
    private TextView courierNumberTv;
    private RelativeLayout addressRl;
    private TextView receiptNameTv;
    private TextView addressTv;

    private LinearLayout navigationLl;
    private TextView navigationAddrNameTv;
    private TextView navigationAddrPhoneTv;
    private TextView navigationAddrTv;

    private TextView setNavigationTv;

    private LinearLayout linearLayout;

    private TakeMedicineTypeDialog medicineTypeDialog;

    private ImageView openStampIv;
    private ImageView auditStampIv;

    private PreDetailsChineseAdapter preDetailsChineseAdapter;
    private PreDetailsWesternAdapter preDetailsWesternAdapter;

    private int drugPrice;
    private int logisticsPrice;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.evnelia_me_prescription_details, true);
        // The bar title is set to "我的处方". setOrderData may later add text at bar position 2 for
        // consultation-based orders.
        setBarTvText(1, "我的处方");
        setBarBack();
        setBarColor();

        initViews();
        initData();
    }

    /**
     * Caches every view in a field so setOrderData can fill them and reset them each time an order
     * reply arrives. The listeners are registered here, so setOrderData never adds any.
     */
    private void initViews() {
        presHeadBgLl = (LinearLayout) findViewById(R.id.pres_head_bg_ll);
        orderStatusTv = (TextView) findViewById(R.id.order_status_tv);
        orderInfoTv = (TextView) findViewById(R.id.order_info_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        deptNameTv = (TextView) findViewById(R.id.dept_name_tv);
        sexTypeTv = (TextView) findViewById(R.id.sex_type_tv);
        ageTv = (TextView) findViewById(R.id.age_tv);
        deteTv = (TextView) findViewById(R.id.dete_tv);
        preTypeLl = (LinearLayout) findViewById(R.id.pre_type_ll);
        drugTypeTv = (TextView) findViewById(R.id.drug_type_tv);
        diagnosisTv = (TextView) findViewById(R.id.diagnosis_tv);
        lineView1 = findViewById(R.id.line_view1);
        rlvDrug = (RecyclerView) findViewById(R.id.rv);
        // The drug list is laid out vertically. setOrderData later attaches either the Western or
        // the Chinese adapter, depending on orderType.
        rlvDrug.setLayoutManager(new LinearLayoutManager(this));
        rlvDrug.setNestedScrollingEnabled(false);
        chineseNumberLl = (LinearLayout) findViewById(R.id.chinese_number_ll);
        numberTv = (TextView) findViewById(R.id.number_tv);
        chineseUsageTv = (TextView) findViewById(R.id.chinese_usage_tv);
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        reviewDocNameTv = (TextView) findViewById(R.id.review_doc_name_tv);
        prescriptionNumberTv = (TextView) findViewById(R.id.prescription_number_tv);
        crateTimeTv = (TextView) findViewById(R.id.crate_time_tv);
        payTimeTv = (TextView) findViewById(R.id.pay_time_tv);
        deliverTimeTv = (TextView) findViewById(R.id.deliver_time_tv);
        obsoleteTimeTv = (TextView) findViewById(R.id.obsolete_time_tv);
        completeTimeTv = (TextView) findViewById(R.id.complete_time_tv);
        refuseTimeTv = (TextView) findViewById(R.id.refuse_time_tv);
        reasonRefusalTv = (TextView) findViewById(R.id.reason_refusal_tv);
        linearLayout = (LinearLayout) findViewById(R.id.ll);
        docDetailsLl = (LinearLayout) findViewById(R.id.doc_details_ll);
        priceRl = (RelativeLayout) findViewById(R.id.price_rl);
        serviceCb = (CommonButton) findViewById(R.id.service_cb);
        selfTakingCb = (CommonButton) findViewById(R.id.self_taking_cb);
        homeCb = (CommonButton) findViewById(R.id.home_cb);
        receivingCb = (CommonButton) findViewById(R.id.receiving_cb);
        takeMedicineCb = (CommonButton) findViewById(R.id.take_medicine_cb);
        replacementModeCb = (CommonButton) findViewById(R.id.replacement_mode_cb);
        takeMedicineNoticeCb = (CommonButton) findViewById(R.id.take_medicine_notice_cb);
        againCb = (CommonButton) findViewById(R.id.again_cb);
        drugPriceTv = (TextView) findViewById(R.id.drug_price);
        decoctingPrice = (TextView) findViewById(R.id.decocting_price);
        freightPriceTv = (TextView) findViewById(R.id.freight_price_tv);
        totalPriceTv = (TextView) findViewById(R.id.total_price_tv);
        docHeadIv = (ImageView) findViewById(R.id.doc_head_iv);
        doctorNameTv = (TextView) findViewById(R.id.doctor_name_tv);
        depatNameTv = (TextView) findViewById(R.id.depat_name_tv);
        hosNameTv = (TextView) findViewById(R.id.hos_name_tv);
        preTypeTv = (TextView) findViewById(R.id.pre_type_tv);
        viewLogisticsRl = (RelativeLayout) findViewById(R.id.view_logistics_rl);
        courierNumberTv = (TextView) findViewById(R.id.courier_number_tv);
        addressRl = (RelativeLayout) findViewById(R.id.address_rl);
        receiptNameTv = (TextView) findViewById(R.id.receipt_name_tv);
        addressTv = (TextView) findViewById(R.id.address_tv);
        navigationLl = (LinearLayout) findViewById(R.id.navigation_ll);
        navigationAddrNameTv = (TextView) findViewById(R.id.navigation_addr_name_tv);
        navigationAddrPhoneTv = (TextView) findViewById(R.id.navigation_addr_phone_tv);
        navigationAddrTv = (TextView) findViewById(R.id.navigation_addr_tv);
        setNavigationTv = (TextView) findViewById(R.id.set_navigation_tv);
        openStampIv = (ImageView) findViewById(R.id.open_stamp_iv);
        auditStampIv = (ImageView) findViewById(R.id.audit_stamp_iv);

        // Each view registered here is handled in onClick(int) by its id. A view that is not
        // registered here never reaches that method.
        setNavigationTv.setOnClickListener(this);
        navigationAddrPhoneTv.setOnClickListener(this);
        navigationLl.setOnClickListener(this);
        viewLogisticsRl.setOnClickListener(this);
        serviceCb.setOnClickListener(this);
        homeCb.setOnClickListener(this);
        selfTakingCb.setOnClickListener(this);
        docDetailsLl.setOnClickListener(this);
        receivingCb.setOnClickListener(this);
        takeMedicineCb.setOnClickListener(this);
        replacementModeCb.setOnClickListener(this);
        takeMedicineNoticeCb.setOnClickListener(this);
        againCb.setOnClickListener(this);

        // One HintDialog is created per screen and reused for the service-phone, confirm-pickup
        // and confirm-receipt prompts. DialogType tells them apart.
        dialogHint = new HintDialog(this);
    }

    /**
     * Reads the order id from the "arg0" extra, hands it to the details task and fires the
     * request. OnBack code 127 calls this again, which re-reads the extra and reuses the same
     * task.
     */
    private void initData() {
        orderId = getStringExtra("arg0");
        // The task is created once and kept, so a repeated initData only updates its order id.
        if (detailsManger == null) {
            detailsManger = new PreDetailsTask(this);
        }
        detailsManger.setOrderId(orderId);
        doRequest();
    }

    //获取百度地图
    private void getMapLocation() {
        // The MapView is built on the first call and reused when the order data is applied again.
        if (mapView == null) {
            mapView = new MapView(this);
        }
        // baiduMap is taken from the MapView again on every call, then the location lookup is
        // started. setOrderData calls this only for SELF take-mode orders in the WAITTAKE,
        // SHIPPING and COMPLETE states.
        baiduMap = mapView.getMap();
        onLocationStart();
    }

    @Override
    protected void doRequest() {
        detailsManger.request();
    }

    @Override
    public void OnBack(int what, Object object, String error, String exception) {
        switch (what) {
            case 202:
                // Success: the loading state and any open progress dialog are cleared before the
                // screen is rebuilt from the new order.
                loadingSucceed();
                dialogDismiss();
                orderData = (RecipeOrderRes) object;
                setOrderData();
                break;
            case 203:
                ToastUtil.showToast(error);
                loadingFailed();
                break;
            // Code 127 restarts the whole load through initData.
            case 127:
                initData();
                break;
            case 6301:
                dialogDismiss();
                break;
            // The service phone comes back as a String. An empty value is replaced by the sentinel
            // "nothing", so helperPhone is no longer empty and a later click on the service button
            // goes straight to callHelperDialog, which shows the "not available" toast without
            // asking the server again.
            case 6200://获取客服电话回调
                dialogDismiss();
                helperPhone = (String) object;
                if (TextUtils.isEmpty(helperPhone)) {
                    helperPhone = "nothing";
                    ToastUtil.showToast("抱歉，暂未开通");//客服电话为空
                } else {
                    callHelperDialog();
                }
                break;

            // Pickup notice reply. URL-type news opens as a web page (type 1), and anything else
            // is shown as HTML content (type 2); both use the same web activity.
            case 800: //获取取药须知
                HelpDetailsRes infoRes1 = (HelpDetailsRes) object;
                dialogDismiss();
                WebBean webBean = new WebBean();
                // With no notice the method returns here, so super.OnBack is not called for this
                // reply.
                if (infoRes1 == null) {
                    ToastUtil.showToast("暂无取药须知");
                    return;
                }
                if ("URL".equals(infoRes1.newsType)) {
                    webBean.url = infoRes1.sourceUrl;
                    webBean.title = infoRes1.title;
                    webBean.type = 1;
                } else {
                    webBean.htmlData = infoRes1.content;
                    webBean.type = 2;
                    webBean.title = infoRes1.title;
                }
                ActivityNavigator.openWithData(MBaseWebFlyActivity.class, webBean);
                break;
            // There is no break here, so code 801 continues into the 128 branch and also shows the
            // error text as a toast.
            case 801: //获取取药须知接口报错
                dialogDismiss();

            case 128:
                ToastUtil.showToast(error);
                break;
        }
        super.OnBack(what, object, error, exception);
    }

    /**
     * The order currently shown. It is null until the first 202 reply, and onClick, option and the
     * replacement-mode listener all read it.
     */
    private RecipeOrderRes orderData;

    /**
     * Rebuilds the whole screen from orderData. It first fills the fixed sections (patient,
     * prescription, doctor, shipping, prices and drug list), then hides every status-dependent
     * view and re-shows only those the current status and take mode call for. Because it can run
     * again after a reload, each run starts from that hidden state.
     */
    private void setOrderData() {
        // Orders of bizType CONSULT_CONTINUATION get an extra bar entry at position 2. option() is
        // the override that opens the related record.
        if ("CONSULT_CONTINUATION".equals(orderData.bizType))
            setBarTvText(2, -16215041, "询诊记录");

        orderStatusTv.setText(orderData.getOrderStatus());
        orderInfoTv.setText(orderData.getOrderStatusInfo());

        //基本信息
        patNameTv.setText(orderData.compatName);
        deptNameTv.setText(orderData.userDoc.deptName);
        sexTypeTv.setText(GenderUtil.getGenderText(orderData.compatGender));
        ageTv.setText(orderData.compatAge + "岁");
        // The header shows only the creation date; the full date-time form is used further down
        // for the creation-time line.
        deteTv.setText(DateFormatter.format(orderData.createTime, DateFormatter.DATE_PATTERN));

        //处方信息
        numberTv.setText(orderData.tcmDosage + "");
        chineseUsageTv.setText("用法：" + orderData.tcmAdmission);
        diagnosisTv.setText("诊断：" + orderData.diagnosis);
        docNameTv.setText("开方医生：");
        preTypeTv.setText(orderData.getDrugType());
        ImageLoader.loadImage(this, orderData.userDoc.docAvatar, GenderUtil.getDefaultAvatar(orderData.userDoc.docGender), docHeadIv);

        //医生信息
        doctorNameTv.setText(orderData.userDoc.docName);
        depatNameTv.setText(orderData.userDoc.deptName);
        hosNameTv.setText(orderData.userDoc.hosName);
        // The reviewing doctor's label is shown only when an auditor name exists. Nothing in this
        // method hides it again.
        if (!TextUtils.isEmpty(orderData.auditorName)) {
            reviewDocNameTv.setText("审核医生：");
            reviewDocNameTv.setVisibility(View.VISIBLE);
        }

        // The address row and the tracking row are each shown only when their field is non-empty,
        // and only when onlineShipping itself is present.
        if (orderData.onlineShipping != null) {
            if (!TextUtils.isEmpty(orderData.onlineShipping.shippingAddress)) {
                addressRl.setVisibility(View.VISIBLE);
                receiptNameTv.setText(orderData.onlineShipping.shippingName + "  " + orderData.onlineShipping.shippingMobile);
                addressTv.setText(orderData.onlineShipping.shippingAddress);
            }
            if (!TextUtils.isEmpty(orderData.onlineShipping.logisticsNo)) {
                viewLogisticsRl.setVisibility(View.VISIBLE);
                courierNumberTv.setText(orderData.onlineShipping.logisticsNo);
            }
        }
        //订单信息
        int totalPrice = 0;
        int drugTotalPrice = 0;
        for (int i = 0; i < ((RecipeOrderRes) orderData).drugList.size(); i++) {
            drugTotalPrice += ((RecipeOrderRes) orderData).drugList.get(i).drugTotalPrice;
        }
        totalPrice += drugTotalPrice;
        drugPriceTv.setText(htmlColorPrice("药品费用：", MoneyFormatter.format(drugTotalPrice) + "元"));
        // Decocting and freight lines are written only when their amount is non-zero. When it is
        // zero, the TextView keeps whatever text it already had.
        if (orderData.decoctingPrice != 0) {
            totalPrice += orderData.decoctingPrice;
            decoctingPrice.setText(htmlColorPrice("代煎费：", MoneyFormatter.format(orderData.decoctingPrice) + "元"));
        }
        // logisticsPrice is a boxed number, so it is unboxed with intValue() before it is compared
        // and added.
        if (orderData.logisticsPrice.intValue() != 0) {
            totalPrice += orderData.logisticsPrice.intValue();
            freightPriceTv.setText(htmlColorPrice("运费：", MoneyFormatter.format(orderData.logisticsPrice.intValue()) + "元"));
        }
        totalPriceTv.setText(htmlColorPrice("合计：", MoneyFormatter.format(totalPrice) + "元"));
        //处方

        if ("WESTERN_RECIPE".equals(orderData.orderType)) {//西药
            findViewById(R.id.pre_type_ll).setVisibility(View.INVISIBLE);
            findViewById(R.id.chinese_number_ll).setVisibility(View.GONE);
            findViewById(R.id.chinese_usage_tv).setVisibility(View.GONE);
            preDetailsWesternAdapter = new PreDetailsWesternAdapter();
            preDetailsWesternAdapter.setData(((RecipeOrderRes) orderData).drugList);
            rlvDrug.setAdapter(preDetailsWesternAdapter);
        } else {//中草药
            preDetailsChineseAdapter = new PreDetailsChineseAdapter();
            preDetailsChineseAdapter.setData(((RecipeOrderRes) orderData).drugList);
            rlvDrug.setAdapter(preDetailsChineseAdapter);
        }


        // Resets every status-dependent button, time line and the price block to GONE. The switch
        // below then shows only what the current status needs, so a reload never leaves buttons
        // from an earlier status on screen.
        serviceCb.setVisibility(View.GONE);
        selfTakingCb.setVisibility(View.GONE);
        homeCb.setVisibility(View.GONE);
        receivingCb.setVisibility(View.GONE);
        takeMedicineCb.setVisibility(View.GONE);
        navigationLl.setVisibility(View.GONE);
        payTimeTv.setVisibility(View.GONE);
        completeTimeTv.setVisibility(View.GONE);
        deliverTimeTv.setVisibility(View.GONE);
        obsoleteTimeTv.setVisibility(View.GONE);
        refuseTimeTv.setVisibility(View.GONE);
        reasonRefusalTv.setVisibility(View.GONE);
        crateTimeTv.setVisibility(View.GONE);
        prescriptionNumberTv.setVisibility(View.GONE);
        replacementModeCb.setVisibility(View.GONE);
        takeMedicineNoticeCb.setVisibility(View.GONE);
        againCb.setVisibility(View.GONE);
        priceRl.setVisibility(View.GONE);
        // All timeline texts are filled regardless of status; the switch decides which of them
        // become visible.
        prescriptionNumberTv.setText("处方单号：" + orderData.orderNo);
        crateTimeTv.setText("创建时间：" + DateFormatter.format(orderData.createTime, DateFormatter.DATETIME_PATTERN));

        // Payment time is the only timeline entry with an explicit null fallback, shown as "无".
        if (orderData.payTime == null) {
            payTimeTv.setText("支付时间：无");
        } else {
            payTimeTv.setText("支付时间：" + DateFormatter.format(orderData.payTime, DateFormatter.DATETIME_PATTERN));
        }
        completeTimeTv.setText("完成时间：" + DateFormatter.format(orderData.completeTime, DateFormatter.DATETIME_PATTERN));
        deliverTimeTv.setText("发货时间：" + DateFormatter.format(orderData.takeTime, DateFormatter.DATETIME_PATTERN));
        // The void time and the refusal time are both taken from modifyTime.
        obsoleteTimeTv.setText("作废时间：" + DateFormatter.format(orderData.modifyTime, DateFormatter.DATETIME_PATTERN));
        refuseTimeTv.setText("拒绝时间：" + DateFormatter.format(orderData.modifyTime, DateFormatter.DATETIME_PATTERN));
        reasonRefusalTv.setText("拒绝理由：" + orderData.refuseReason);
        // Stamps are decoded from base64 into bitmaps only when openSignature is set, and each one
        // only when its string is non-empty.
        if (orderData.openSignature) {
            if (!TextUtils.isEmpty(orderData.openStamp)) {
                Bitmap bitmap = BitmapUtil.base64ToBitmap(orderData.openStamp);
                openStampIv.setImageBitmap(bitmap);
            }
            if (!TextUtils.isEmpty(orderData.auditStamp)) {
                Bitmap bitmap = BitmapUtil.base64ToBitmap(orderData.auditStamp);
                auditStampIv.setImageBitmap(bitmap);
            }
        }
        //设置button
        switch (orderData.status) {
            case "NEED_SIGN"://待签署处方
                presHeadBgLl.setBackgroundResource(R.drawable.evnelia_prescription_details_bg6);
                serviceCb.setVisibility(View.VISIBLE);
                break;
            case "ISSUE"://待发货处方
                serviceCb.setVisibility(View.VISIBLE);
                presHeadBgLl.setBackgroundResource(R.drawable.evnelia_prescription_details_bg6);
                break;
            // Awaiting pickup. SELF shows the hospital card, the change-mode and pickup-notice
            // buttons and starts location, and hides freight. LOGISTICS shows the creation and
            // payment times with the "in progress" header. Any other take mode shows only the
            // price block, the service button and the order number.
            case "WAITTAKE"://待取药订单
                presHeadBgLl.setBackgroundResource(R.drawable.evnelia_prescription_details_bg6);
                if ("SELF".equals(orderData.takeMode)) {//到院自取
                    replacementModeCb.setVisibility(View.VISIBLE);
                    takeMedicineNoticeCb.setVisibility(View.VISIBLE);
                    navigationLl.setVisibility(View.VISIBLE);
                    freightPriceTv.setVisibility(View.GONE);
                    navigationAddrNameTv.setText(((RecipeOrderRes) orderData).takeHosInfo.hosName);
                    navigationAddrPhoneTv.setText(((RecipeOrderRes) orderData).takeHosInfo.hosPhone);
                    navigationAddrTv.setText(((RecipeOrderRes) orderData).takeHosInfo.hosAddress);
                    getMapLocation();
                    priceRl.setVisibility(View.VISIBLE);
                    serviceCb.setVisibility(View.VISIBLE);
                    prescriptionNumberTv.setVisibility(View.VISIBLE);
                } else if ("LOGISTICS".equals(orderData.takeMode)) {//邮寄到家
                    crateTimeTv.setVisibility(View.VISIBLE);
                    payTimeTv.setVisibility(View.VISIBLE);
                    presHeadBgLl.setBackgroundResource(R.drawable.evnelia_prescription_details_bg6_ing);
                    priceRl.setVisibility(View.VISIBLE);
                    serviceCb.setVisibility(View.VISIBLE);
                    prescriptionNumberTv.setVisibility(View.VISIBLE);
                } else {
                    priceRl.setVisibility(View.VISIBLE);
                    serviceCb.setVisibility(View.VISIBLE);
                    prescriptionNumberTv.setVisibility(View.VISIBLE);
                }
                break;
            // Shipping follows the same split as WAITTAKE. SELF adds the confirm-pickup button,
            // and LOGISTICS adds the delivery time and the confirm-receipt button.
            case "SHIPPING"://配送中订单
                presHeadBgLl.setBackgroundResource(R.drawable.evnelia_prescription_details_bg6);
                if ("SELF".equals(orderData.takeMode)) {//到院自取
                    takeMedicineCb.setVisibility(View.VISIBLE);
                    navigationLl.setVisibility(View.VISIBLE);
                    freightPriceTv.setVisibility(View.GONE);
                    navigationAddrNameTv.setText(((RecipeOrderRes) orderData).takeHosInfo.hosName);
                    navigationAddrPhoneTv.setText(((RecipeOrderRes) orderData).takeHosInfo.hosPhone);
                    navigationAddrTv.setText(((RecipeOrderRes) orderData).takeHosInfo.hosAddress);
                    getMapLocation();
                    priceRl.setVisibility(View.VISIBLE);
                    serviceCb.setVisibility(View.VISIBLE);
                    prescriptionNumberTv.setVisibility(View.VISIBLE);
                } else if ("LOGISTICS".equals(orderData.takeMode)) {//邮寄到家
                    crateTimeTv.setVisibility(View.VISIBLE);
                    payTimeTv.setVisibility(View.VISIBLE);
                    deliverTimeTv.setVisibility(View.VISIBLE);
                    receivingCb.setVisibility(View.VISIBLE);
                    presHeadBgLl.setBackgroundResource(R.drawable.evnelia_prescription_details_bg6_ing);
                    priceRl.setVisibility(View.VISIBLE);
                    serviceCb.setVisibility(View.VISIBLE);
                    prescriptionNumberTv.setVisibility(View.VISIBLE);
                } else {
                    priceRl.setVisibility(View.VISIBLE);
                    serviceCb.setVisibility(View.VISIBLE);
                    prescriptionNumberTv.setVisibility(View.VISIBLE);
                }
                break;
            // Completed. SELF keeps the hospital card hidden but still starts location. LOGISTICS
            // offers "again" unless bizType is ONLINE_OUTPATIENT. CONSULT_CONTINUATION then forces
            // "again" visible whatever the take mode. For example, LOGISTICS plus
            // ONLINE_OUTPATIENT ends hidden, while SELF plus CONSULT_CONTINUATION ends visible.
            case "COMPLETE"://已完成订单
                if ("SELF".equals(orderData.takeMode)) {//到院自取
                    navigationLl.setVisibility(View.GONE);
                    getMapLocation();
                } else if ("LOGISTICS".equals(orderData.takeMode)) {//邮寄到家
                    againCb.setVisibility(View.VISIBLE);
                    //在线门诊处方不能再次申请
                    if ("ONLINE_OUTPATIENT".equals(orderData.bizType))
                        againCb.setVisibility(View.GONE);
                }
                if ("CONSULT_CONTINUATION".equals(orderData.bizType)) {//可再次申请
                    againCb.setVisibility(View.VISIBLE);
                }

                payTimeTv.setVisibility(View.VISIBLE);
                priceRl.setVisibility(View.VISIBLE);
                crateTimeTv.setVisibility(View.VISIBLE);
                deliverTimeTv.setVisibility(View.VISIBLE);
                completeTimeTv.setVisibility(View.VISIBLE);
                serviceCb.setVisibility(View.VISIBLE);
                prescriptionNumberTv.setVisibility(View.VISIBLE);
                presHeadBgLl.setBackgroundResource(R.drawable.evnelia_prescription_details_bg6);
                break;
            // A refused order shows only the refusal time and reason beyond the common sections.
            case "REFUSE"://药店拒单处方
                refuseTimeTv.setVisibility(View.VISIBLE);
                reasonRefusalTv.setVisibility(View.VISIBLE);
                presHeadBgLl.setBackgroundResource(R.drawable.evnelia_prescription_details_bg6);
                break;
            // A voided order hides the whole R.id.ll container.
            case "CANCEL"://已经作废的处方
                linearLayout.setVisibility(View.GONE);
                presHeadBgLl.setBackgroundResource(R.drawable.evnelia_prescription_details_bg6);
                break;
            // AUDIT offers the service, home-delivery and self-pickup buttons, and hides the
            // address row even if the shipping data made it visible earlier in this method.
            case "AUDIT":
                serviceCb.setVisibility(View.VISIBLE);
                homeCb.setVisibility(View.VISIBLE);
                selfTakingCb.setVisibility(View.VISIBLE);
                addressRl.setVisibility(View.GONE);
                presHeadBgLl.setBackgroundResource(R.drawable.evnelia_prescription_details_bg6);
                break;
            case "RECALL":
                presHeadBgLl.setBackgroundResource(R.drawable.evnelia_prescription_details_bg6);
                break;
        }
    }

    /**
     * Builds a two-colour span in which the label is drawn in #333333 and the value in #E94746.
     * The two arrays are passed in parallel, with the label first and the value second.
     */
    public Spanned htmlColorPrice(String str1, String str2) {
        String[] tvColor = {"#333333", "#E94746"};
        String[] str = new String[]{
                str1,
                str2,
        };
        return SpanHelper.getColorSpanned(tvColor, str);
    }

    //call 客服电话
    private String helperPhone;
    private CommentRequest systemCommentListinfoManager;

    /**
     * Handles every click registered in initViews, after the base class's own handling. Apart from
     * the service button, every branch reads orderData or a field set from it, so these branches
     * assume an order has loaded.
     */
    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.service_cb) {//客服电话
            // The first click asks the server for the phone number, and the reply continues in
            // OnBack under 6200. Later clicks reuse the cached value.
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
        } else if (id == R.id.doc_details_ll) {//医生资料
            // Opens the screen found under the name "MDocCardActivity" through
            // application.findClass, passing the doctor's id.
            ActivityNavigator.startActivity(application.findClass("MDocCardActivity"), new String[]{orderData.userDoc.id});
        } else if (id == R.id.self_taking_cb) {//查看药房
            // Self-pickup and the dialog's option 0 both open the pharmacy map with the order id
            // and orderType.
            ActivityNavigator.startActivity(PharmacysMapActivity.class, new String[]{orderData.id, orderData.orderType});
        } else if (id == R.id.home_cb) {//订单审核页面
            ActivityNavigator.openWithData(ConfOrdersPresActivity.class, orderData);
        } else if (id == R.id.view_logistics_rl) {//查物流
            lookLogistics();
        } else if (id == R.id.take_medicine_cb) {//确认取货
            // DialogType 2 and 3 both end in the same OrderConfirmTask call in onDialogBack; only
            // the prompt text differs.
            DialogType = 2;
            dialogHint.setContent("确认取药", "确认取药前请确认药品是否已全部领到");
            dialogHint.setButtons("取消", "确定");
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setCallback(this);
            dialogHint.show();
        } else if (id == R.id.receiving_cb) {//确认收货
            DialogType = 3;
            dialogHint.setContent("确认收货", "确认收货前请确认药品是否齐全");
            dialogHint.setButtons("取消", "确定");
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setCallback(this);
            dialogHint.show();
        } else if (id == R.id.set_navigation_tv) {//设置导航的页面
            // Navigation needs a current location. If meLoction is still null, the click stops
            // with a toast. Otherwise the hospital address and the current location's address and
            // coordinates go to onNavigation.
            if (meLoction == null) {
                ToastUtil.showToast("获取定位失败");
                return;
            }
            NavigationParams params = new NavigationParams();
            params.address = ((RecipeOrderRes) orderData).takeHosInfo.hosAddress;
            params.name = meLoction.address;
            params.longitude = meLoction.latLng.longitude;
            params.latitude = meLoction.latLng.latitude;
            onNavigation(params);
        } else if (id == R.id.navigation_addr_phone_tv) {//拨打取药医院电话
            ActivityNavigator.callPhone(((RecipeOrderRes) orderData).takeHosInfo.hosPhone);
        } else if (id == R.id.again_cb) {//再次申请
            // "Again" routes by bizType. CONTINUATION_PRESCRIPTION opens the continuation form
            // with no arguments, and CONSULT_CONTINUATION opens the quick consult screen with "3",
            // the doctor id and the doctor name. Any other bizType does nothing.
            if ("CONTINUATION_PRESCRIPTION".equals(orderData.bizType)) {
                ActivityNavigator.startActivity(ApplyContinuationActivity.class, new String[0]);
            } else if ("CONSULT_CONTINUATION".equals(orderData.bizType)) {
                ActivityNavigator.startActivity(application.findClass("MDocConsultQuickActivity"), new String[]{"3", orderData.userDoc.id, orderData.userDoc.docName});
            }
        } else if (id == R.id.take_medicine_notice_cb) {//点击取药须知
            // Requests the pickup notice for the order's takeHosId; the reply arrives in OnBack
            // under 800 or 801.
            if (helpDetailsManager == null) {//取药须知
                helpDetailsManager = new HelpDetailsTask(this);
            }
            helpDetailsManager.setTakeHosId(orderData.takeHosId);
            helpDetailsManager.request();
            dialogShow();
        } else if (id == R.id.replacement_mode_cb) {
            //更改取药方式
            if (medicineTypeDialog == null) {
                medicineTypeDialog = new TakeMedicineTypeDialog(this);
                medicineTypeDialog.setListener(new ReplacementModeListener());
            }
            medicineTypeDialog.show();
        }
    }

    /**
     * Created in initData and reused by doRequest for every reload.
     */
    private PreDetailsTask detailsManger;

    //查看物流
    private void lookLogistics() {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE); //获取系统剪贴板
        if (!TextUtils.isEmpty(((RecipeOrderRes) orderData).onlineShipping.logisticsNo)) {
            cmb.setText(((RecipeOrderRes) orderData).onlineShipping.logisticsNo);
            ToastUtil.showToast("快递单号已复制");
            WebBean webBean = new WebBean();
            webBean.url = "http://www.kuaidi100.com/";
            webBean.title = "查物流";
            webBean.type = 1;
            ActivityNavigator.openWithData(MBaseWebFlyActivity.class, webBean);
        } else {
            ToastUtil.showToast("没有配送记录");

        }

    }

    //call 客服电话
    private HintDialog dialogHint;
    /**
     * Records which prompt dialogHint is showing: 1 means call the service number, 2 means confirm
     * pickup and 3 means confirm receipt.
     */
    private int DialogType;

    /**
     * Both an empty number and the "nothing" sentinel end in the "not available" toast. Only a
     * real number opens the call prompt.
     */
    private void callHelperDialog() {
        if (TextUtils.isEmpty(helperPhone) || helperPhone.equals("nothing")) {
            ToastUtil.showToast("抱歉，暂未开通");
        } else {
            DialogType = 1;
            dialogHint.setMessage("拨打客服电话\n\n" + helperPhone);
            dialogHint.setButtons("取消", "拨打");
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setCallback(this);
            dialogHint.show();
        }
    }

    /**
     * Created on the first confirmation and reused. It always confirms the order id read in
     * initData.
     */
    private OrderConfirmTask confirmationManager;

    @Override
    public void onDialogBack(int what, int which, String... info) {
        if (which == 2) {//右
            if (DialogType == 1) {
                ActivityNavigator.callPhone(helperPhone);
            } else if (DialogType == 2 || DialogType == 3) {
                if (confirmationManager == null) {
                    confirmationManager = new OrderConfirmTask(this);
                }
                confirmationManager.setOrderId(orderId);
                confirmationManager.request();
                dialogShow();
            }
        }
    }

    @Override
    protected void option() {
        ActivityNavigator.startActivity(application.findClass("BriroLinDetailsActivity"), new String[]{((RecipeOrderRes) orderData).bizId});
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        doRequest();
        dialogShow();
    }

    @Override
    protected void onDestroy() {
        mapView = null;
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onCheckIdentityCard();
    }

    private HelpDetailsTask helpDetailsManager;
    private String orderId;

    /**
     * Handles the choice made in the change-mode dialog. Type 0 goes to the pharmacy map, the same
     * as the self-pickup button, and type 1 goes to the order confirmation page, the same as the
     * home button. Other values do nothing.
     */
    class ReplacementModeListener implements TakeMedicineTypeDialog.TypeSelectListener {

        @Override
        public void onSelect(int type) {
            if (type == 0) {//到院自取
                ActivityNavigator.startActivity(PharmacysMapActivity.class, new String[]{orderData.id, orderData.orderType});
            } else if (1 == type) {//邮寄到家
                ActivityNavigator.openWithData(ConfOrdersPresActivity.class, orderData);
            }
        }
    }

}
