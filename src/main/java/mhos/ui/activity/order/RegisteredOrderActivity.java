/*
 * Shows the current user's registration orders as a paged, refreshable list and runs the actions
 * offered on each row: cancel, book again, pay, pay and take a number, and queue info. onCreate
 * sets the patient on the list manager, wires the adapter and listeners, then starts the first
 * load through onNewIntent. Every network reply comes back through OnBack, which dispatches on the
 * request code. Row actions pass through onOrderType, which stores the chosen order in bookOrder
 * for the later dialog and network callbacks to read. After each list page loads, a handler ticks
 * the adapter's countdown once a second until it reports zero left.
 */
package mhos.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.library.baseui.utils.number.NumberParser;
import com.list.library.adapter.BaseRecyclerViewAdapter.OnLoadingListener;
import com.list.library.view.refresh.swipe.RefreshList;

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
import mhos.ui.activity.registered.HosRegisterDeptActivity;
import mhos.ui.activity.registered.HosRegisterDocActivity;
import mhos.ui.activity.registered.HospitalDocsDayActivity;
import mhos.ui.adapter.registered.RegisteredOrderAdapter;
import mhos.ui.event.ReportInfo;
import mhos.ui.model.PayParams;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.LogUtil;
import modulebase.nav.ToastUtil;
import modulebase.net.res.pat.IllPatRes;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.dialog.HintDialog;

import lorrizo.net.room.ZeroPayManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisteredOrderActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {

    private RefreshList lv;
    protected BespeakDetailManager manager;
    private RegisteredOrderAdapter adapter;
    private OrderTakeManager orderTakeManager;//预约取号
    /**
     * Order of the last row action, set first thing in onOrderType; onDialogBack,
     * orderTakeRequest, payImmediately and OnBack codes 189 and 1328 all read it, so they assume a
     * row action has already run.
     */
    private GhBespeakList bookOrder;
    private ZeroPayManager zeroPayManager;//零元预约
    private CancelOrderManager cancelManager;//取消订单
    private HintDialog dialogHint;//取消挂号 前置dialog
    /**
     * Value of the "arg0" extra; it is only forwarded as the fourth parameter when rebooking an
     * order that has no orderid.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_order, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "我的挂号");
        setBarTvText(2,0xff3b9dff, "历史订单");

        type = getStringExtra("arg0");
        LogUtil.log(type);
        lv = (RefreshList) findViewById(R.id.lv);
        manager = new BespeakDetailManager(this);
        onReqInit();
        adapter = new RegisteredOrderAdapter();
        adapter.setOrderListener(new OrderTypeListener());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        lv.setOnLoadingListener(new LoadingListener());
        lv.setBackgroundColor(0xfff5f5f5);
        // Calls onNewIntent directly so the first load uses the same reset-page-then-request path
        // as later intents.
        onNewIntent(getIntent());
        // Paired with the unregister in onDestroy; without it the ReportInfo subscriber below
        // would never be called.
        EventBus.getDefault().register(this);
        dialogHint = new HintDialog(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick so the handler stops calling into the adapter once the activity
        // is gone.
        refreshTimeHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs for the right-hand bar text set in onCreate and opens the history order list.
     */
    @Override
    protected void option() {
        ActivityNavigator.startActivity(HistoryOrderActivity.class);
    }

    /**
     * Set to 1 when the cancel prompt is shown and 0 for the "not yet time" notice; onDialogBack
     * checks it so the notice's button can never cancel an order.
     */
    private int DialogType;

    @Override
    public void onDialogBack(int requestCode, int result, String... data) {
        // Only result 2 while the cancel prompt is open leads to the cancel request; any other
        // result or dialog does nothing.
        if (result == 2 && DialogType == 1) {
            if (cancelManager == null) {
                cancelManager = new CancelOrderManager(this);
            }
            // The cancel manager is created once and reused; it takes the id and orgid of
            // bookOrder, and the progress dialog shown next is closed at the top of OnBack.
            cancelManager.setOrderData(bookOrder.id, bookOrder.orgid);//取消挂号
            cancelManager.request(bookOrder.id);
            dialogShow();
        }
    }

    class LoadingListener implements OnLoadingListener {
        @Override
        public void onLoading(boolean isReload) {
            // A pull-to-refresh reload restarts at the first page; otherwise the manager's current
            // page is requested, which loads the next page when scrolling.
            if (isReload) {
                manager.resetPage();
            }
            doRequest();
        }
    }

    protected void onReqInit() {
        UserPat userPat = application.getCurrentUser();
        manager.setPatData(userPat.id, userPat.getPatIdcard());
    }

    @Override
    protected void doRequest() {
        manager.request();
    }

    @Override
    public void OnBack(int requestCode, Object data, String error, String type) {
        dialogDismiss();
        switch (requestCode) {
            // Only replaces the error text, which is then handed to super.OnBack at the end.
            case 2327:
                error = "服务器错误";
                break;
            case 190:
            case 1327:
                ToastUtil.showToast(error);
                break;
            case 2227://列表
                loadingFailed();
                break;
            case 2228://列表
                loadingSucceed();
                List<GhBespeakList> list = (List<GhBespeakList>) data;
                if (list == null) {
                    list = new ArrayList<>();
                }
                // The first page replaces the rows and later pages are appended; hasNextPage then
                // decides whether load-more stays on.
                if (manager.isFirstPage()) {
                    adapter.setData(list);
                } else {
                    adapter.addData(list);
                }
                lv.setLoadMore(manager.hasNextPage());
                // Restarts the one-second countdown after each page, since new rows may carry
                // times.
                refreshTimeHandler.scheduleRefresh();
                loadingSucceed(adapter.getCount() == 0, true);
                break;
            case 2328:
                // Here the type argument, not the field of the same name, is handed to the adapter
                // as the refund state.
                adapter.setRefundState(type);
                break;
            case 189:
                PrePayMentXx res = (PrePayMentXx) data;
                // type is the key sent by orderTakeRequest, orgid and orderid joined by "-", so
                // for "A12-9001" orderIds[0] is "A12", the org id used below.
                String[] orderIds = type.split("-");
                // A fee that parses to 0 skips payment and confirms through the zero-pay manager
                // with "3" and the order's ddid; the return also skips onRenovationComplete and
                // super.OnBack.
                if (NumberParser.parseDouble(res.regfee) == 0) {//零元预约
                    zeroPayManager = new ZeroPayManager(this);
                    zeroPayManager.buildPayId("3", res.ddid);
                    zeroPayManager.request();
                    return;
                }
                // With an orderid the pay screen opens in take-number mode with the fee from the
                // reply; without one the case breaks and just falls through to the common tail.
                if (!TextUtils.isEmpty(bookOrder.orderid)) {//已约订单
                    PayParams payParams = new PayParams();
                    payParams.orgId = orderIds[0];
                    payParams.orderId = res.ddid;
                    payParams.treatFee = res.treatfee;
                    payParams.isTake = true;
                    ActivityNavigator.openWithData(HosPayRegistrationActivity.class, payParams);
                    return;
                }
                break;
            case 1328:
                // Marks the row for bookOrder as registered using its orderid and ddid.
                adapter.setRegistered(bookOrder.orderid, bookOrder.ddid);
                break;
        }
        // Stops the list's refresh state for every code except the two early returns in case 189;
        // the base class then gets an empty type.
        lv.onRenovationComplete();
        super.OnBack(requestCode, data, error, "");
    }

    //事件回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ReportInfo event) {
        // Events meant for other screens are ignored.
        if (!event.isTarget(getClass())) {
            return;
        }
        // event.count picks the update: 1 marks a row registered from name and code, 2 sets a
        // refund state from remark, 3 requests the current page again without resetting paging.
        switch (event.count) {
            case 1:
                adapter.setRegistered(event.name, event.code);
                break;
            case 2:
                adapter.setRefundState(event.remark);
                break;
            case 3:
                doRequest();
                break;
        }
    }

    //点击跳转
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen with the tapped row's order as its data.
        ActivityNavigator.openWithData(RegisteredOrderDetailsActivity.class, (GhBespeakList) adapter.getItem(position));
    }

    class OrderTypeListener implements RegisteredOrderAdapter.OrderActionListener {
        @Override
        public void onOrderAction(int item, GhBespeakList data) {
            onOrderType(item, data);
        }
    }

    /**
     * state is the action code from the adapter: 1 cancel, 2 book again, 3 pay now, 4 pay and take
     * number, 5 queue info; other values only update bookOrder.
     */
    private void onOrderType(int state, GhBespeakList data) {
        bookOrder = data;
        String[] params = null;
        switch (state) {
            case 1://取消挂号
                DialogType = 1;
                dialogHint.setCallback(this);
                dialogHint.setContent("提示", "是否取消挂号？", "取消", "确认");
                dialogHint.setGravity(Gravity.CENTER);
                dialogHint.setMessageColor(0xff666666);
                dialogHint.setSingleButton(false);
                dialogHint.setButtonColors(0xff999999, 0xffff4859);
                dialogHint.show();
                break;
            case 2://重新预约
                String orgid = data.orgid;
                String docid = data.docid;
                String deptid = data.deptid;

                // With no orderid the doctor-by-day screen opens for the department; otherwise an
                // empty docname means a department booking and a set one means a doctor booking.
                if (TextUtils.isEmpty(data.orderid)) {//未挂订单
                    params = new String[]{deptid, data.deptname, orgid, type};
                    ActivityNavigator.startActivity(HospitalDocsDayActivity.class, params);
                } else {
                    if (TextUtils.isEmpty(data.docname)) {// 预约科室
                        params = new String[]{orgid, deptid};
                        ActivityNavigator.startActivity(HosRegisterDeptActivity.class, params);
                    } else {// 预约医生
                        params = new String[]{orgid, docid, deptid};
                        ActivityNavigator.startActivity(HosRegisterDocActivity.class, params);
                    }
                }
                break;
            case 3://立即支付
                payImmediately();
                break;
            case 4://预约取号
                // When getState() is 1 only a one-button notice with the date is shown and no
                // request is sent; DialogType 0 keeps its button from cancelling.
                if (data.getState() == 1) {//预约时间未达到
                    DialogType = 0;
                    dialogHint.setCallback(this);
                    dialogHint.setGravity(Gravity.CENTER);
                    dialogHint.setSingleButton(true);
                    dialogHint.setMessage("您可以在" + data.getDate() + "当天支付取号");
                    dialogHint.setTitle("未到支付取号时间");
                    dialogHint.setButtons(null, "我知道了");
                    dialogHint.show();
                    return;
                }
                orderTakeRequest();
                break;
            case 5://获取排队信息入口
                IllPatRes res = new IllPatRes();
                res.commpatIdcard = data.idcard;
                res.patId = data.hzid;
                res.compatRecord = data.patid;

                ActivityNavigator.openWithData(HosQueuesActivity.class, res, data.orgid, data.hospitalname);
                break;
        }
    }

    //预约取号
    private void orderTakeRequest() {
        if (orderTakeManager == null) {
            orderTakeManager = new OrderTakeManager(this);
        }
        dialogShow();
        orderTakeManager.setBookOrder(bookOrder);
        // The "orgid-orderid" key comes back as type in OnBack code 189, where it is split again.
        orderTakeManager.request(bookOrder.orgid + "-" + bookOrder.orderid);
    }

    //立即支付
    private void payImmediately() {
        PayParams payParams = new PayParams();
        payParams.orgId = bookOrder.orgid;
        // Pays with the row's id and its own fee and time, unlike the take flow, which pays with
        // the ddid and fee from the server reply.
        payParams.orderId = bookOrder.id;
        payParams.treatFee = bookOrder.treatfee;
        payParams.time = bookOrder.getTime();
        ActivityNavigator.openWithData(HosPayRegistrationActivity.class, payParams);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent starts over from the first page before requesting.
        manager.resetPage();
        doRequest();
    }

    //倒计时 handler
    private RefreshTimeHandler refreshTimeHandler = new RefreshTimeHandler();

    //更新UI处理
    class RefreshTimeHandler extends Handler {
        /**
         * Removing pending messages first keeps a single one-second chain even when several pages
         * load in a row.
         */
        public void scheduleRefresh() {
            removeMessages(1);
            sendEmptyMessageDelayed(1, 1000);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The chain ends when tickCountdown returns 0 and otherwise posts itself again one
            // second later.
            if (adapter.tickCountdown() == 0) {
                return;
            }
            sendEmptyMessageDelayed(1, 1000);
        }
    }

    /**
     * Fills the adapter with six sample orders, one for each orderState from "-1" to "4", with
     * otherwise matching fields, and marks loading as done without a network request.
     */
    private void test() {
        List<GhBespeakList> list = new ArrayList<>();
        GhBespeakList item = new GhBespeakList();
        item.orderState = "-1";
        item.patname = "测试";
        item.deptname = "科室1";
        item.docname = "医生-1";
        item.treatfee = "10";
        item.numdate = "2018-10-16";
        item.numno = "10";
        item.ampm = "1";
        item.orderid = "1";
        list.add(item);
        item = new GhBespeakList();
        item.orderState = "0";
        item.patname = "测试";
        item.deptname = "科室1";
        item.docname = "医生0";
        item.treatfee = "10";
        item.numdate = "2018-10-16";
        item.numno = "10";
        item.ampm = "1";
        item.orderid = "1";
        list.add(item);
        item = new GhBespeakList();
        item.orderState = "1";
        item.patname = "测试";
        item.deptname = "科室1";
        item.docname = "医生1";
        item.treatfee = "10";
        item.numdate = "2018-10-16";
        item.numno = "10";
        item.ampm = "1";
        item.orderid = "1";
        list.add(item);
        item = new GhBespeakList();
        item.orderState = "2";
        item.patname = "测试";
        item.deptname = "科室1";
        item.docname = "医生2";
        item.treatfee = "10";
        item.numdate = "2018-10-16";
        item.numno = "10";
        item.ampm = "1";
        item.orderid = "1";
        list.add(item);
        item = new GhBespeakList();
        item.orderState = "3";
        item.patname = "测试";
        item.deptname = "科室3";
        item.docname = "医生3";
        item.treatfee = "10";
        item.numdate = "2018-10-16";
        item.numno = "10";
        item.ampm = "1";
        item.orderid = "1";
        list.add(item);
        item = new GhBespeakList();
        item.orderState = "4";
        item.patname = "测试";
        item.deptname = "科室1";
        item.docname = "医生4";
        item.treatfee = "10";
        item.numdate = "2018-10-16";
        item.numno = "10";
        item.ampm = "1";
        item.orderid = "1";
        list.add(item);
        adapter.setData(list);
        loadingSucceed();
    }
}
