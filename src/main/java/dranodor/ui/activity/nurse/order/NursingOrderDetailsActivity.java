/*
 * Shows one home-nursing order and lets the patient act on it. doRequest asks OrderDetailsManager
 * for the order held in orderId, and the success code 1035 in OnBack stores the result in
 * ordersDetails. It then hides every status-dependent view with allViewGone and rebuilds the page
 * with initData, which switches on appointmentStatus to decide which sections and action buttons
 * appear. While the order waits for service and has a tracking entity, a repeating five-minute
 * CountDownTimer polls the nurse's latest point and marks it on an embedded Baidu map. Push
 * intents, EventBus refresh events and some OnBack results all trigger the same reload.
 */
package dranodor.ui.activity.nurse.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;

import com.data.json.util.JsonUtil;
import com.library.baseui.util.date.DateFormatter;
import com.library.baseui.util.text.SpanHelper;

import java.math.BigDecimal;
import java.util.ArrayList;

import map.track.request.LatestPointRequest;
import map.track.model.LocationInfo;

import modulebase.db.dao.PlusReadDao;
import modulebase.net.code.CommentRequest;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.event.EventMessage;
import modulebase.ui.event.EventMessage2;
import modulebase.ui.view.button.CommonButton;
import modulebase.ui.view.images.ImagesLayout;
import modulebase.util.image.ImageLoader;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.GenderUtil;
import modulebase.nav.LogUtil;
import modulebase.nav.ToastUtil;

import dranodor.R;
import dranodor.net.manager.nurse.OrderCancelManager;
import dranodor.net.manager.nurse.OrderDetailsManager;
import dranodor.net.res.nurse.NetOrdersDetailsRes;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.nurse.NetNurseMainActivity;
import dranodor.ui.activity.pay.NurseServicePayActivity;
import dranodor.ui.adapter.nurse.ConsumableAdapter;
import dranodor.ui.adapter.nurse.EstimatedCostAdapter;
import dranodor.ui.event.OrderLocationEvent;
import dranodor.ui.event.ReloadEvent;
import dranodor.ui.event.order.OrderRefreshEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One order is shown at a time, held in ordersDetails; the render helpers and most click actions
 * read it, so they depend on a details response having arrived.
 */
public class NursingOrderDetailsActivity extends BaseNurseLocationMapActivity {

    /**
     * Each request helper is created on first use and then reused for later requests.
     */
    private OrderDetailsManager detailsManager;
    private OrderCancelManager orderCancelManager;
    private LatestPointRequest queryLocationManager;
    private NetOrdersDetailsRes ordersDetails;
    /**
     * Comes from the "arg1" extra on a normal launch or "netOrderId" on a push launch; doRequest
     * sends whatever value this holds when it is called.
     */
    private String orderId;
    private CommentRequest systemCommentListinfoManager;
    /**
     * Empty until fetched. The value "nothing" records that the server returned no number, so
     * later taps show a toast without sending another request.
     */
    private String helperPhone;
    private HintDialog dialogHint;
    private ListView costsProjectLv, consumablesLv;

    private EstimatedCostAdapter costsAdapter;
    private ConsumableAdapter consumablesAdapter;
    /**
     * The nurse's last reported coordinates. They stay 0.0 until the first location result, and
     * the map click listener passes them on.
     */
    private double latitude, longitude;
    private ScrollView scrollView;
    private LinearLayout linearLayout;
    private CommonButton costsPayStateCb, consumablesPayStateCb;
    private TextView orderStateTv, orderStateInfoTv, serviceTextTv, nurseNameIv, nurseDeptTv, projectNameTv, estimateDateTv,
            serviceFeeCountTv, consumablesFeeCountTv, estimateDateTextTv, gpsInfoTv, startServiceTimeTv, endServiceTimeTv, nursingRemarksTv,
            addressTv, patInfoTv, diseaseTv, contextTv, patNameTv, patDateTv, nursingPatNameTv, nursingPatDateTv, nursingInfoTv;
    private ImageView nurseHeadIv, headImageIv, consumablesPayIv, serviceCostsPayIv, nursingHeadImageIv;

    private LinearLayout orderOperatingLl, serviceInfoLl, serviceDataLl, serviceMapLl, nursingRecordsLl;
    private FrameLayout serviceConsumablesFl, serviceCostsFl;
    private RelativeLayout nurseRl;
    private ImagesLayout imagesView, nursingImagesView;

    /**
     * 300000 ms is five minutes; timerManager uses it as both the total length and the tick
     * interval.
     */
    private long millisInFuture = 300000; //定位时长，单位毫秒
    private CountDownTimer countDownTimer;

    private Spanned spanned;

    /**
     * 0 means the cancel confirmation is open and 1 means the call-support dialog is open. Both
     * share dialogHint, so onDialogBack reads this to tell which one was confirmed.
     */
    private int DIALOG_TYPE = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_order_details, true);
        setBarColor();
        setBarBack();
        //判断是不是 推送通知的详情id，
        String push = getStringExtra("push");
        // An empty "push" extra means an in-app launch, with the title in "arg0". Otherwise the id
        // and title come from the notification keys, and the order is marked read locally.
        if (TextUtils.isEmpty(push)) {
            orderId = getStringExtra("arg1");
            setBarTvText(1, getStringExtra("arg0"));
        } else {
            orderId = getStringExtra("netOrderId");
            setBarTvText(1, getStringExtra("serveTitle"));
            LogUtil.log("------", "页面通知id：" + orderId);
            PlusReadDao.markRead(this, orderId);
        }
        // Views are bound before the first request goes out because the response handler writes
        // straight into them.
        initViews();
        doRequest();

        // The guard prevents a second register, which EventBus rejects with an exception for a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The launch intent also goes through onNewIntent. For a push launch this repeats the
        // mark-read step and calls doRequest again with the same orderId.
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        String push = getStringExtra("push");
        // A non-push intent leaves orderId and the title unchanged, so the page keeps the order it
        // already shows.
        if (TextUtils.isEmpty(push)) {
            return;
        }
        orderId = getStringExtra("netOrderId");
        setBarTvText(1, getStringExtra("serveTitle"));
        LogUtil.log("------", "页面通知id：" + orderId);
        PlusReadDao.markRead(this, orderId);
        doRequest();
    }


    /**
     * Creates the shared dialog once and binds the views. It attaches clicks to the five action
     * buttons and the records row; nurse_rl gets its listener only in nurseInfo.
     */
    private void initViews() {
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
        }
        scrollView = findViewById(R.id.scroll_view);
        linearLayout = findViewById(R.id.layout);
        orderStateTv = findViewById(R.id.order_state_tv);
        orderStateInfoTv = findViewById(R.id.order_state_info_tv);
        serviceTextTv = findViewById(R.id.service_text_tv);
        nurseHeadIv = findViewById(R.id.nurse_head_iv);
        nurseNameIv = findViewById(R.id.nurse_name_iv);
        nurseDeptTv = findViewById(R.id.nurse_dept_tv);
        nurseRl = findViewById(R.id.nurse_rl);
        projectNameTv = findViewById(R.id.project_name_tv);
        estimateDateTv = findViewById(R.id.estimate_date_tv);
        estimateDateTextTv = findViewById(R.id.estimate_date_text_tv);
        addressTv = findViewById(R.id.address_tv);
        patInfoTv = findViewById(R.id.pat_info_tv);
        diseaseTv = findViewById(R.id.disease_tv);
        contextTv = findViewById(R.id.context_tv);
        headImageIv = findViewById(R.id.head_image_iv);
        patNameTv = findViewById(R.id.pat_name_tv);
        patDateTv = findViewById(R.id.pat_date_tv);
        nursingHeadImageIv = findViewById(R.id.nursing_head_image_iv);
        nursingPatNameTv = findViewById(R.id.nursing_pat_name_tv);
        nursingPatDateTv = findViewById(R.id.nursing_pat_date_tv);
        imagesView = findViewById(R.id.images_view);
        nursingImagesView = findViewById(R.id.nursing_images_view);
        serviceFeeCountTv = findViewById(R.id.service_fee_count_tv);
        consumablesFeeCountTv = findViewById(R.id.consumables_fee_count_tv);
        costsPayStateCb = findViewById(R.id.costs_pay_state_cb);
        consumablesPayStateCb = findViewById(R.id.consumables_pay_state_cb);
        serviceCostsPayIv = findViewById(R.id.service_costs_pay_iv);
        consumablesPayIv = findViewById(R.id.consumables_pay_iv);
        gpsInfoTv = findViewById(R.id.gps_info_tv);
        orderOperatingLl = findViewById(R.id.order_operating_ll);
        startServiceTimeTv = findViewById(R.id.start_service_time_tv);
        endServiceTimeTv = findViewById(R.id.end_service_time_tv);
        nursingInfoTv = findViewById(R.id.nursing_info_tv);
        nursingRemarksTv = findViewById(R.id.nursing_remarks_tv);

        // All five buttons start with whatever visibility the layout gives them; allViewGone and
        // initData decide which ones show for each status.
        findViewById(R.id.order_cb1).setOnClickListener(this);
        findViewById(R.id.order_cb2).setOnClickListener(this);
        findViewById(R.id.order_cb3).setOnClickListener(this);
        findViewById(R.id.order_cb4).setOnClickListener(this);
        findViewById(R.id.order_cb5).setOnClickListener(this);

        costsProjectLv = findViewById(R.id.costs_project_lv);
        consumablesLv = findViewById(R.id.consumables_lv);
        costsAdapter = new EstimatedCostAdapter(this);

        costsProjectLv.setAdapter(costsAdapter);
        consumablesAdapter = new ConsumableAdapter(this);
        consumablesLv.setAdapter(consumablesAdapter);
        serviceInfoLl = findViewById(R.id.service_info_ll);
        serviceDataLl = findViewById(R.id.service_data_ll);
        serviceMapLl = findViewById(R.id.service_map_ll);
        serviceConsumablesFl = findViewById(R.id.service_consumables_fl);
        serviceCostsFl = findViewById(R.id.service_costs_fl);
        nursingRecordsLl = findViewById(R.id.nursing_records_ll);

        nursingRecordsLl.setOnClickListener(this);


    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.nurse_rl) {
            // nurse_rl and order_cb4 both open the card for the order's docId.
            ActivityNavigator.startActivity(MDocCardActivity.class, ordersDetails.docId);
        } else if (id == R.id.order_cb1) {//取消服务
            orderCancelDialog();
        } else if (id == R.id.order_cb2) {//联系客服
            serviceDialog();
        } else if (id == R.id.order_cb3) {//前往支付
            // "0" is passed while the order still awaits its service payment. In the other states
            // initData shows cb3 only for unpaid consumables, and "1" is passed.
            if ("WAIT_PAY".equals(ordersDetails.appointmentStatus)) {
                ActivityNavigator.openWithData(NurseServicePayActivity.class, ordersDetails, "0");
            } else {
                ActivityNavigator.openWithData(NurseServicePayActivity.class, ordersDetails, "1");
            }
        } else if (id == R.id.order_cb4) {
            ActivityNavigator.startActivity(MDocCardActivity.class, ordersDetails.docId);
        } else if (id == R.id.order_cb5) {
            // The target activity is resolved by class name at runtime through
            // application.findClass, with "0" and the order id as arguments.
            ActivityNavigator.startActivity(application.findClass("BriroLinEvaluateActivity"), "0", ordersDetails.id);
        }
    }

    @Override
    protected void doRequest() {
        // setOrderId runs on every call, so after a push changes orderId the reused manager loads
        // the new order. This is called from onCreate, onNewIntent, the three event subscribers
        // and OnBack code 1038.
        if (detailsManager == null) {
            detailsManager = new OrderDetailsManager(this);
        }
        detailsManager.setOrderId(orderId);
        detailsManager.request();
    }

    // 订单定位
    private void queryLocation() {
        // The entity name is set on every call, so a reload for another order queries that
        // order's entity.
        if (queryLocationManager == null) {
            queryLocationManager = new LatestPointRequest(this);
        }
        // Reads entityName from the loaded order, so ordersDetails must already be set. initData
        // reaches this only when entityName is non-empty, and the timer calls it again on each
        // tick.
        queryLocationManager.requestLatestPoint(ordersDetails.entityName);
        queryLocationManager.request();
    }

    private void orderCancelDialog() {
        // Set before the dialog opens so that a confirmation is routed to orderCancel.
        DIALOG_TYPE = 0;
        dialogHint.setButtons("暂不", "确定");
        dialogHint.setMessage("确定取消服务");
        dialogHint.setGravity(Gravity.CENTER);
        // ARGB colour ints, one per button, in the same order as setButtons.
        dialogHint.setButtonColors(0xFF999999, 0xFFFF4859);
        dialogHint.setCallback(this);
        dialogHint.show();
    }

    private void callHelperDialog() {
        // Both an unfetched number and the "nothing" sentinel end here with the same toast. The
        // sentinel case arises after a 6200 response with no number.
        if (TextUtils.isEmpty(helperPhone) || helperPhone.equals("nothing")) {
            ToastUtil.showToast("抱歉，暂未开通");
            return;
        }
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
        }
        DIALOG_TYPE = 1;
        dialogHint.setMessage("拨打客服电话\n\n" + helperPhone);
        dialogHint.setButtons("取消", "拨打");
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setCallback(this);
        dialogHint.show();
    }

    private void orderCancel() {
        if (orderCancelManager == null) {
            orderCancelManager = new OrderCancelManager(this);
        }
        // Cancels by ordersDetails.id, the id in the loaded response, rather than the orderId
        // field. dialogShow keeps a progress dialog up until a response code dismisses it.
        orderCancelManager.setOrderId(ordersDetails.id);
        orderCancelManager.request();
        dialogShow();
    }

    @Override
    public void onDialogBack(int from, int cbMark, String... dialogCbValues) {
        // Only cbMark 2 triggers an action. Any other value does nothing here, whichever dialog is
        // open.
        if (cbMark == 2) {
            if (DIALOG_TYPE == 0) {
                orderCancel();
            } else if (DIALOG_TYPE == 1) {
                ActivityNavigator.callPhone(helperPhone);
            }
        }
    }

    private void serviceDialog() {
        // The first tap only fetches the number and shows progress. The 6200 branch of OnBack then
        // opens the call dialog itself, so the user does not need to tap again. Later taps use the
        // cached number or the sentinel directly.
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

    @SuppressLint("SetTextI18n")
    private void initData() {
        // The common sections are filled first, and the switch then turns on only what the current
        // status needs. The two pay-state buttons are made visible up front because some branches
        // hide them again.
        orderStateTv.setText(ordersDetails.orderState());
        serviceInfo();
        nurseInfo();
        setPatInfo();
        setCostsData();
        setConsumablesData();
        setNursingData();
        costsPayStateCb.setVisibility(View.VISIBLE);
        consumablesPayStateCb.setVisibility(View.VISIBLE);
        // Statuses are matched exactly. An unlisted status leaves only the common sections plus
        // the hidden state that allViewGone set.
        switch (ordersDetails.appointmentStatus) {
            case "WAIT_ASSESS"://待评估
                orderStateInfoTv.setText("请等待医护团队对您的情况进行评估\n并安排合适的服务人员、时间");
                estimateDateTextTv.setText("期望时间：");
                // A missing hopeTime shows "无" instead of being passed to the formatter.
                if (ordersDetails.hopeTime == null) {
                    estimateDateTv.setText("无");
                } else {
                    estimateDateTv.setText(DateFormatter.format(ordersDetails.hopeTime, DateFormatter.DATETIME_PATTERN));
                }

                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                nurseRl.setVisibility(View.VISIBLE);

                findViewById(R.id.order_cb1).setVisibility(View.VISIBLE);
                findViewById(R.id.order_cb2).setVisibility(View.VISIBLE);
                break;
            case "WAIT_PAY"://待支付
                orderStateInfoTv.setText("请先支付服务费用，医护人员才可为您上门服务");
                serviceTextTv.setText("服务安排");
                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                serviceCostsFl.setVisibility(View.VISIBLE);
                findViewById(R.id.order_cb1).setVisibility(View.VISIBLE);
                findViewById(R.id.order_cb2).setVisibility(View.VISIBLE);
                findViewById(R.id.order_cb3).setVisibility(View.VISIBLE);
                // Nothing has been paid in this state, so the paid note under the costs is hidden.
                costsPayStateCb.setVisibility(View.GONE);

                projectNameTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                estimateDateTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                break;
            case "WAIT_SERVE"://待服务
                orderStateInfoTv.setText("已支付，医护人员将会准时为您上门服务");
                serviceTextTv.setText("服务安排");
                costsPayStateCb.setDefaultColor("#F7F8FC");
                costsPayStateCb.setText("已支付。若有医疗耗材费用会在服务后结算");
                costsPayStateCb.setTextColor(Color.parseColor("#9097A6"));
                costsPayStateCb.updateStyle();

                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                serviceCostsFl.setVisibility(View.VISIBLE);
                serviceCostsPayIv.setVisibility(View.VISIBLE);//已支付
                findViewById(R.id.order_cb2).setVisibility(View.VISIBLE);
                // consumablePayStatus is a Boolean with three states: null means no consumables,
                // false means unpaid and true means paid. It is tested for null first because
                // unboxing a null Boolean throws a NullPointerException.
                if (ordersDetails.consumablePayStatus != null) {
                    if (!ordersDetails.consumablePayStatus) {//耗材是否支付 null无耗材
                        findViewById(R.id.order_cb3).setVisibility(View.VISIBLE);
                    }
                }
                projectNameTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                estimateDateTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));

                // The map appears only when the order carries a tracking entity name. The MapView
                // is created on the first such render and reused on later reloads, and the click
                // listener is attached only when it is created.
                if (TextUtils.isEmpty(ordersDetails.entityName)) {
                    serviceMapLl.setVisibility(View.GONE);
                } else {
                    serviceMapLl.setVisibility(View.VISIBLE);
                    if (mapView == null) {
                        mapView = new MapView(this, new BaiduMapOptions());
                        serviceMapLl.addView(mapView);
                        initMap();
                        baiduMap.setOnMapClickListener(new NursingMapClickListener());
                    }
                    // timerManager sets up the periodic polling, and queryLocation fetches a point
                    // at once.
                    timerManager();
                    queryLocation();
                }
                break;
            case "GOING"://服务中
                estimateDateTextTv.setText("服务时间：");
                estimateDateTv.setText(DateFormatter.format(ordersDetails.getServerTime(), DateFormatter.DATETIME_PATTERN));
                // INVISIBLE hides the text but keeps its space in the layout, unlike GONE.
                orderStateInfoTv.setVisibility(View.INVISIBLE);
                serviceTextTv.setText("服务安排");
                costsPayStateCb.setDefaultColor("#F7F8FC");
                costsPayStateCb.setText("已支付。若有医疗耗材费用会在服务后结算");
                costsPayStateCb.setTextColor(Color.parseColor("#9097A6"));
                costsPayStateCb.updateStyle();
                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                serviceCostsFl.setVisibility(View.VISIBLE);
                serviceCostsPayIv.setVisibility(View.VISIBLE);//已支付
                serviceMapLl.setVisibility(View.GONE);

                findViewById(R.id.order_cb2).setVisibility(View.VISIBLE);

                if (ordersDetails.consumablePayStatus != null) {
                    if (!ordersDetails.consumablePayStatus) {//耗材是否支付 null无耗材
                        findViewById(R.id.order_cb3).setVisibility(View.VISIBLE);
                    }
                }

                projectNameTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                estimateDateTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));


                // The nursing-record row appears only once the nurse has recorded something, which
                // is shown by a non-null recordTime.
                if (ordersDetails.recordTime == null) {
                    nursingRecordsLl.setVisibility(View.GONE);
                } else {
                    nursingRecordsLl.setVisibility(View.VISIBLE);
                }

                break;
            case "WAIT_COMMENT"://待评价
            case "FINISH"://完成
                estimateDateTextTv.setText("服务时间：");
                // Only this branch sets gpsInfoTv. The two strings are coloured with the two
                // colours in matching order.
                spanned = SpanHelper.getColorSpanned(new String[]{"#333333", "#FF0000"}, new String[]{"系统", "正实时记录您的定位，请保持gps功能打开"});
                gpsInfoTv.setText(spanned);
                serviceTextTv.setText("服务安排");
                costsPayStateCb.setDefaultColor("#F7F8FC");
                costsPayStateCb.setText("支付时间：" + DateFormatter.format(ordersDetails.servePayTime, DateFormatter.DATETIME_PATTERN));
                costsPayStateCb.setTextColor(Color.parseColor("#9097A6"));
                costsPayStateCb.updateStyle();
                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                serviceCostsFl.setVisibility(View.VISIBLE);
                serviceCostsPayIv.setVisibility(View.VISIBLE);//已支付
                findViewById(R.id.order_cb2).setVisibility(View.VISIBLE);
                // Both statuses share this branch. Only FINISH replaces the headline; WAIT_COMMENT
                // keeps the text from orderState().
                if ("FINISH".equals(ordersDetails.appointmentStatus)) {
                    orderStateTv.setText("服务已完成，祝您身体健康");
                }
                projectNameTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                estimateDateTv.setTextColor(getResources().getColor(R.color.mbaseHomophony1));
                // For a WAIT_COMMENT order: null shows cb4 and cb5 and hides the info line; true
                // also shows the consumables section with its paid icon and pay time; false shows
                // a payment prompt and cb3, which the fee check after the switch still hides when
                // consumableFee is 0.
                if (ordersDetails.consumablePayStatus == null) {
                    orderStateInfoTv.setVisibility(View.INVISIBLE);
                    findViewById(R.id.order_cb4).setVisibility(View.VISIBLE);
                    if ("WAIT_COMMENT".equals(ordersDetails.appointmentStatus)) {
                        findViewById(R.id.order_cb5).setVisibility(View.VISIBLE);
                    }
                } else {
                    serviceConsumablesFl.setVisibility(View.VISIBLE);
                    if (ordersDetails.consumablePayStatus) {//耗材是否支付 null无耗材
                        consumablesPayIv.setVisibility(View.VISIBLE);
                        findViewById(R.id.order_cb4).setVisibility(View.VISIBLE);
                        if ("WAIT_COMMENT".equals(ordersDetails.appointmentStatus)) {
                            findViewById(R.id.order_cb5).setVisibility(View.VISIBLE);
                        }

                        consumablesPayStateCb.setDefaultColor("#F7F8FC");
                        consumablesPayStateCb.setText("支付时间：" + DateFormatter.format(ordersDetails.consumablePayTime, DateFormatter.DATETIME_PATTERN));
                        consumablesPayStateCb.setTextColor(Color.parseColor("#9097A6"));
                        consumablesPayStateCb.updateStyle();
                        orderStateInfoTv.setVisibility(View.INVISIBLE);
                    } else {
                        orderStateInfoTv.setText("请支付医疗耗材费用");
                        consumablesPayStateCb.setVisibility(View.GONE);
                        findViewById(R.id.order_cb3).setVisibility(View.VISIBLE);
                    }
                }
                if (ordersDetails.recordTime == null) {
                    nursingRecordsLl.setVisibility(View.GONE);
                } else {
                    nursingRecordsLl.setVisibility(View.VISIBLE);
                }

                break;
            case "CANCEL"://取消
            case "REFUSE"://拒绝
                estimateDateTextTv.setText("期望时间：");
                if (ordersDetails.hopeTime == null) {
                    estimateDateTv.setText("无");
                } else {
                    estimateDateTv.setText(DateFormatter.format(ordersDetails.hopeTime, DateFormatter.DATETIME_PATTERN));
                }
                // The reason line appears for both CANCEL and REFUSE whenever refuseReason is
                // non-empty; otherwise the line is hidden but keeps its space.
                if (!TextUtils.isEmpty(ordersDetails.refuseReason)) {
                    orderStateInfoTv.setText("护士已拒绝申请，原因：" + ordersDetails.refuseReason);
                    orderStateInfoTv.setVisibility(View.VISIBLE);
                } else {
                    orderStateInfoTv.setVisibility(View.INVISIBLE);
                }
                serviceInfoLl.setVisibility(View.VISIBLE);
                serviceDataLl.setVisibility(View.VISIBLE);
                // These states hide the nurse row, and scrollViewParams removes the bottom action
                // bar.
                nurseRl.setVisibility(View.GONE);
                scrollViewParams();
                break;
        }

        // This runs after the switch so it overrides every branch except WAIT_PAY, whose button
        // pays the service fee. Otherwise a zero consumable fee hides order_cb3.
        if (ordersDetails.consumableFee == 0 && !"WAIT_PAY".equals(ordersDetails.appointmentStatus)) {
            findViewById(R.id.order_cb3).setVisibility(View.GONE);
        }

    }

    private void nurseInfo() {
        // With no assigned nurse, a placeholder replaces the name and department. With one, the
        // avatar falls back to a default that depends on gender. Only this path attaches the
        // nurse_rl click listener.
        if (ordersDetails.userDoc == null) {
            findViewById(R.id.no_nurse_tv).setVisibility(View.VISIBLE);
            findViewById(R.id.nurse_introduction_text_tv).setVisibility(View.GONE);
            nurseNameIv.setVisibility(View.GONE);
            nurseDeptTv.setVisibility(View.GONE);
        } else {
            findViewById(R.id.nurse_rl).setOnClickListener(this);
            findViewById(R.id.no_nurse_tv).setVisibility(View.GONE);
            ImageLoader.loadImage(this, ordersDetails.userDoc.docAvatar, GenderUtil.getDefaultAvatar(ordersDetails.userDoc.docGender), nurseHeadIv);
            nurseNameIv.setText(ordersDetails.docName);
            nurseDeptTv.setText(ordersDetails.deptName + "  " + ordersDetails.docTitle);
            findViewById(R.id.nurse_introduction_text_tv).setVisibility(View.VISIBLE);
            nurseNameIv.setVisibility(View.VISIBLE);
            nurseDeptTv.setVisibility(View.VISIBLE);
        }

    }

    @SuppressLint("SetTextI18n")
    private void serviceInfo() {
        projectNameTv.setText(ordersDetails.serveTitle);
        estimateDateTv.setText(DateFormatter.format(ordersDetails.getServerTime(), DateFormatter.DATETIME_PATTERN));
        addressTv.setText(ordersDetails.consigneeAddress);
        String compatMobile = "";
        if (!TextUtils.isEmpty(ordersDetails.compatMobile)) {
            compatMobile = ordersDetails.compatMobile;
        }
        patInfoTv.setText(ordersDetails.compatName + "  " + GenderUtil.getGenderText(ordersDetails.compatGender) + "  " + ordersDetails.compatAge + "岁  " + compatMobile);
    }

    @SuppressLint("SetTextI18n")
    private void setCostsData() {
        // A null or empty list returns early and leaves the adapter and total untouched.
        if (ordersDetails.charges == null) {
            return;
        }
        if (ordersDetails.charges.size() == 0) {
            return;
        }
        costsAdapter.replaceItems(ordersDetails.charges);
        // costs starts as null and takes the first price; each later price is added with
        // BigDecimal. Charges of 100 and 50.5 display as "￥150.5". Because the list is non-empty
        // here, costs is never null when displayed.
        BigDecimal costs = null;
        BigDecimal bigDecimal;
        for (int i = 0; i < ordersDetails.charges.size(); i++) {
            bigDecimal = new BigDecimal(ordersDetails.charges.get(i).getServePrice());
            if (costs == null) {
                costs = bigDecimal;
            } else {
                costs = costs.add(bigDecimal);
            }
        }
        serviceFeeCountTv.setText("￥" + costs);
    }

    @SuppressLint("SetTextI18n")
    private void setConsumablesData() {
        if (ordersDetails.consumables == null) {
            return;
        }
        if (ordersDetails.consumables.size() == 0) {
            return;
        }
        consumablesAdapter.replaceItems(ordersDetails.consumables);
        // The consumables total is taken from getConsumableFee() rather than summed here.
        consumablesFeeCountTv.setText("￥" + ordersDetails.getConsumableFee());
    }

    private void setPatInfo() {
        diseaseTv.setText(ordersDetails.illnessName);
        contextTv.setText(ordersDetails.remark);
        setServiceImageUrl();
        // The patient avatar falls back to a default picked from compatGender.
        ImageLoader.loadImage(this, ordersDetails.patAvatar, GenderUtil.getDefaultAvatar(ordersDetails.compatGender), headImageIv);
        patNameTv.setText("" + ordersDetails.patName);
        patDateTv.setText(DateFormatter.format(ordersDetails.createTime, DateFormatter.DATETIME_PATTERN));
    }

    private void setServiceImageUrl() {
        // Hides the image grid when there are no attachments. Otherwise it collects their URLs in
        // list order.
        if (ordersDetails.attas == null) {
            imagesView.setVisibility(View.GONE);
            return;
        }
        if (ordersDetails.attas.size() == 0) {
            imagesView.setVisibility(View.GONE);
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < ordersDetails.attas.size(); i++) {
            arrayList.add(ordersDetails.attas.get(i).attaFileUrl);
        }
        imagesView.setImages(activity, arrayList, 3, true);
    }

    private void setNursingImage() {
        // Same as setServiceImageUrl, but for the attachments of the nursing record.
        if (ordersDetails.recordAttas == null) {
            nursingImagesView.setVisibility(View.GONE);
            return;
        }
        if (ordersDetails.recordAttas.size() == 0) {
            nursingImagesView.setVisibility(View.GONE);
            return;
        }
        ArrayList<String> arrayList = new ArrayList<>();
        for (int i = 0; i < ordersDetails.recordAttas.size(); i++) {
            arrayList.add(ordersDetails.recordAttas.get(i).attaFileUrl);
        }
        nursingImagesView.setImages(activity, arrayList, 3, true);
    }

    @SuppressLint("SetTextI18n")
    private void setNursingData() {
        startServiceTimeTv.setText(DateFormatter.format(ordersDetails.startTime, "yyyy年MM月dd日 HH:mm"));
        endServiceTimeTv.setText(DateFormatter.format(ordersDetails.endTime, "yyyy年MM月dd日 HH:mm"));
        String summarize = TextUtils.isEmpty(ordersDetails.recordServeSummarize) ? "" : ordersDetails.recordServeSummarize;
        String remark = TextUtils.isEmpty(ordersDetails.recordRemark) ? "" : ordersDetails.recordRemark;
        nursingInfoTv.setText("服务小结：" + summarize);
        nursingRemarksTv.setText("备注：" + remark);
        setNursingImage();
        // The nurse's avatar, name and record time are set only when a nurse is assigned.
        if (ordersDetails.userDoc != null) {
            ImageLoader.loadImage(this, ordersDetails.userDoc.docAvatar, GenderUtil.getDefaultAvatar(ordersDetails.userDoc.docGender), nursingHeadImageIv);
            nursingPatNameTv.setText("" + ordersDetails.docName);
            nursingPatDateTv.setText(DateFormatter.format(ordersDetails.recordTime, DateFormatter.DATETIME_PATTERN));
        }
    }

    private void postEvent(int position) {
        // Posts a ReloadEvent whose type is the given value, addressed to the two listed screens;
        // receivers check the targets themselves.
        ReloadEvent event = new ReloadEvent();
        event.type = position;
        event.setTargets(MyServiceActivity.class, NetNurseMainActivity.class);
        EventBus.getDefault().post(event);
    }

    private void timerManager() {

        //总时长与间隔都是 millisInFuture，计时结束后重新开始
        countDownTimer = new CountDownTimer(millisInFuture, millisInFuture) {
            /**
             * 计时完毕时触发
             */
            @Override
            public void onFinish() {
                // The null check ends the loop once onDestroy has cleared the field.
                if (countDownTimer != null) {
                    countDownTimer.start();
                }

            }

            /**
             * 计时回调时请求定位
             */
            @Override
            public void onTick(long l) {
                queryLocation();
                LogUtil.log("开始定位请求");
            }
        };
        countDownTimer.start();
    }

    public void scrollViewParams() {
        // -1 is MATCH_PARENT for both width and height. Together with zero margins, the content
        // fills the space the hidden action bar used.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        layoutParams.setMargins(0, 0, 0, 0);
        linearLayout.setLayoutParams(layoutParams);
        orderOperatingLl.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Cancelling and nulling the timer stops both the pending tick and the onFinish restart.
        // The unregister pairs with the register in onCreate.
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void OnBack(int what, Object obj, String error, String code) {
        // Dispatches on the numeric result code. super.OnBack runs after every case, including
        // codes not listed here.
        switch (what) {
            case 6301:
                dialogDismiss();
                break;
            case 1035://获取预约详情成功
                ordersDetails = (NetOrdersDetailsRes) obj;
                // allViewGone runs before initData so sections and buttons from the previous
                // status do not survive into the new render.
                allViewGone();
                initData();
                loadingSucceed();
                dialogDismiss();
                break;
            case 1036://失败
                loadingFailed();
                dialogDismiss();
                break;
            case 1038:
                // obj is a Boolean. true reloads the order, and a ReloadEvent of type 1 is posted
                // in either case.
                boolean isUpdate = (Boolean) obj;
                if (isUpdate) {
                    doRequest();
                }
                postEvent(1);
                break;
            case 1037:
            case 101:
                ToastUtil.showToast(error);
                dialogDismiss();
                break;
            case 100://获取护士位置请求成功
                String object = (String) obj;
                LogUtil.log("获取护士位置请求成功了" + object);
                // The JSON string is parsed into LocationInfo. A null result skips the update and
                // keeps the old coordinates.
                LocationInfo locationInfo = (LocationInfo) JsonUtil.fromJson(object, LocationInfo.class);
                if (locationInfo != null) {
                    latitude = locationInfo.point.latitude;
                    longitude = locationInfo.point.longitude;
                    OrderLocationEvent locationEvent = new OrderLocationEvent();
                    locationEvent.latitude = latitude;
                    locationEvent.longitude = longitude;
                    // Sends each new point to OrderLocationActivity, and onMapTag marks it on this
                    // page's map.
                    locationEvent.setTargets(new Class[]{OrderLocationActivity.class});
                    EventBus.getDefault().post(locationEvent);
                    onMapTag(latitude, longitude);
                }
                break;
            case 6200://联系客服
                dialogDismiss();
                // If the response is empty, helperPhone becomes "nothing", so later taps toast
                // without another request. A real number opens the call dialog at once.
                helperPhone = (String) obj;
                if (TextUtils.isEmpty(helperPhone)) {
                    ToastUtil.showToast("抱歉，暂未开通");
                    helperPhone = "nothing";
                } else {
                    callHelperDialog();
                }
                break;
        }
        super.OnBack(what, obj, error, code);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderRefreshEvent refreshEvent) {
        if (!refreshEvent.isTarget(this)) {
            return;
        }
        doRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(EventMessage event) {
        if (!event.isTarget(this)) {
            return;
        }
        doRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(EventMessage2 event) {
        // This event type is matched against the class name string instead of the instance.
        if (!event.isTarget(getClass().getName())) {
            return;
        }
        doRequest();
    }

    private void allViewGone() {
        // Resets the five buttons, the optional sections and both paid icons to GONE. Texts,
        // colours, nurseRl and the state info line are not reset here.
        findViewById(R.id.order_cb1).setVisibility(View.GONE);
        findViewById(R.id.order_cb2).setVisibility(View.GONE);
        findViewById(R.id.order_cb3).setVisibility(View.GONE);
        findViewById(R.id.order_cb4).setVisibility(View.GONE);
        findViewById(R.id.order_cb5).setVisibility(View.GONE);
        serviceInfoLl.setVisibility(View.GONE);
        serviceDataLl.setVisibility(View.GONE);
        serviceMapLl.setVisibility(View.GONE);
        serviceConsumablesFl.setVisibility(View.GONE);
        serviceCostsFl.setVisibility(View.GONE);
        nursingRecordsLl.setVisibility(View.GONE);
        consumablesPayIv.setVisibility(View.GONE);
        serviceCostsPayIv.setVisibility(View.GONE);
    }


    /**
     * Attached once, when the MapView is created. A tap passes the last coordinates as strings,
     * for example "0.0" before any location result. Returning false from onMapPoiClick leaves POI
     * taps to the map.
     */
    class NursingMapClickListener implements BaiduMap.OnMapClickListener {
        @Override
        public void onMapClick(LatLng latLng) {
            ActivityNavigator.startActivity(OrderLocationActivity.class, "" + latitude, "" + longitude);
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi) {
            return false;
        }
    }

}
