/*
 * Lists nurse service orders of one pageType in a pull-to-refresh RecyclerView with paged loading,
 * and handles the buttons on each order. doRequest always fetches page one, and the adapter's
 * loading listener either resets or continues paging. OnBack replaces or appends rows depending on
 * whether the request is on its first page. An order button stores its order in selectedOrder,
 * then cancels it after a confirm dialog, calls the service number, or opens payment, the doctor
 * card or an evaluation screen. One HintDialog is shared by the cancel and call prompts, and
 * dialogAction records which action its confirm button runs.
 */
package dranodor.ui.pages.orders;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.list.library.adapter.BaseRecyclerViewAdapter;

import java.util.List;

import modulebase.net.code.CommentRequest;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.pages.MBaseViewPage;

import dranodor.R;
import dranodor.net.manager.nurse.NurseOrderRequest;
import dranodor.net.manager.nurse.OrderCancelManager;
import dranodor.net.res.nurse.NetOrdersDetailsRes;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.nurse.order.MyServiceActivity;
import dranodor.ui.activity.nurse.order.NursingOrderDetailsActivity;
import dranodor.ui.activity.pay.NurseServicePayActivity;
import dranodor.ui.adapter.nurse.NetNurseOrderAdapter;
import dranodor.ui.event.ReloadEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * desc   : 护理订单列表
 */

public class NurseOrderPage extends MBaseViewPage implements BaseRecyclerViewAdapter.OnItemClickListener, NetNurseOrderAdapter.OrderListener {

    private SwipeRefreshLayout refreshLayout;
    private int pageType;
    private NetNurseOrderAdapter adapter;
    private NurseOrderRequest orderRequest;
    private HintDialog dialog;
    private OrderCancelManager cancelRequest;
    private CommentRequest consultRequest;
    /**
     * Cached service number; "nothing" marks a lookup that came back empty, so later taps show the
     * toast without a new request.
     */
    private String servicePhone;
    /**
     * -1 until a dialog is shown; 0 means the shared dialog is the cancel prompt and 1 means the
     * call prompt. onDialogBack reads it.
     */
    private int dialogAction = -1;
    /**
     * The order whose button was tapped last. cancelOrder and the navigation calls read it, so it
     * must be set first, as setOnOrderClick does.
     */
    private NetOrdersDetailsRes selectedOrder;
    private Activity activity;

    public NurseOrderPage(Activity activity, int pageType) {
        super(activity, true);
        this.pageType = pageType;
        this.activity = activity;
    }

    private void initList() {
        adapter = new NetNurseOrderAdapter(1);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        refreshLayout.setColorSchemeColors(activity.getResources().getColor(R.color.mbaseHomophony1));
        RecyclerView view = (RecyclerView) findViewById(R.id.view_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        view.setLayoutManager(layoutManager);
        view.setAdapter(adapter);
        // The adapter gets both the refresh layout and the RecyclerView; the loading listener set
        // below issues the requests it triggers.
        adapter.setOpenRefresh(refreshLayout);
        adapter.setOpenRefresh(view);
        adapter.setOnLoadingListener(new OrderLoadingListener());
        adapter.setOnOrderListener(this);
        adapter.setOnItemClickListener(this);
    }

    /**
     * Sends a cancel for selectedOrder, reusing one request object; the reply is handled in
     * OnBack.
     */
    private void cancelOrder() {
        if (cancelRequest == null) {
            cancelRequest = new OrderCancelManager(this);
        }
        cancelRequest.setOrderId(selectedOrder.id);
        cancelRequest.request();
    }

    private void showCancelDialog() {
        dialogAction = 0;
        if (dialog == null) {
            dialog = new HintDialog(activity);
        }
        dialog.setButtons("暂不", "确定");
        dialog.setMessage("确定取消服务");
        dialog.setGravity(Gravity.CENTER);
        // These colours stay on the shared dialog, because showCallDialog does not set its own.
        dialog.setButtonColors(0xff999999, 0xffff4859);
        dialog.setCallback(this);
        dialog.show();
    }

    private void requestServicePhone() {
        // With no cached number, a progress dialog is shown and the number is fetched; OnBack code
        // 6200 closes it and shows the call dialog.
        if (TextUtils.isEmpty(servicePhone)) {
            dialogShow();
            if (consultRequest == null) {
                consultRequest = new CommentRequest(this);
            }
            consultRequest.setTelNumKey();
            consultRequest.request();
        } else {
            showCallDialog();
        }
    }

    private void showCallDialog() {
        // An empty value and the "nothing" marker both mean no number is available.
        if (TextUtils.isEmpty(servicePhone) || servicePhone.equals("nothing")) {
            ToastUtil.showToast("抱歉，暂未开通");
        } else {
            if (dialog == null) {
                dialog = new HintDialog(activity);
            }
            dialogAction = 1;
            dialog.setMessage("拨打客服电话\n\n" + servicePhone);
            dialog.setButtons("取消", "拨打");
            dialog.setGravity(Gravity.CENTER);
            dialog.setCallback(this);
            dialog.show();
        }

    }

    /**
     * Every reply first stops the refresh spinner and closes the progress dialog, and at the end
     * tells the adapter the load is complete, so the list leaves its loading state whichever
     * request answered.
     */
    @Override
    public void OnBack(int what, Object object, String tag, String result) {

        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        dialogDismiss();
        switch (what) {
            case 6301:
                dialogDismiss();
                break;

            case 1035:

                List<NetOrdersDetailsRes> resList = (List<NetOrdersDetailsRes>) object;

                // The first page replaces the rows, as after doRequest or a pull refresh, and
                // later pages are appended. Load-more stays on only while the request reports a
                // next page.
                if (orderRequest.isFirstPage()) {
                    adapter.setData(resList);
                } else {
                    adapter.addData(resList);
                }
                adapter.setLoadMore(orderRequest.hasNextPage());
                // The empty state comes from the rows the adapter holds, not from this reply, so
                // an empty later page keeps the rows already shown.
                boolean empty = adapter.getChildCount() == 0;
                loadingSucceed(empty, "没有查询到您的订单", false);
                break;

            case 1036:
                ToastUtil.showToast(tag);
                loadingFailed();
                break;
            case 1037:

                ToastUtil.showToast(tag);
                dialogDismiss();
                break;

            case 6200:

                dialogDismiss();
                servicePhone = (String) object;
                // An empty reply is stored as "nothing" so the next tap shows the toast at once
                // instead of asking again.
                if (TextUtils.isEmpty(servicePhone)) {
                    servicePhone = "nothing";
                    ToastUtil.showToast("抱歉，暂未开通");
                } else {
                    showCallDialog();
                }
                break;
            case 1038:
                // The boolean in the reply decides whether the list reloads from page one; the
                // ReloadEvent to MyServiceActivity is posted either way.
                if ((boolean) object) {
                    doRequest();
                }
                //取消成功后，发送事件给MyServiceActivity
                ReloadEvent msgEvent = new ReloadEvent();
                msgEvent.setTargets(MyServiceActivity.class);
                msgEvent.type = 1;
                EventBus.getDefault().post(msgEvent);
                break;

        }

        adapter.onRenovationComplete();
        super.OnBack(what, object, tag, result);
    }


    @Override
    public void doRequest() {
        // Always restarts at page one with the current pageType; the request object is made on
        // first use and then reused.
        if (orderRequest == null) {
            orderRequest = new NurseOrderRequest(this);
        }
        orderRequest.resetPage();
        orderRequest.setPageType(pageType);
        orderRequest.request();
    }

    @Override
    public void onDialogBack(int type, int position, String... contents) {

        // Only position 2 acts, as the confirm button; dialogAction, set by the dialog shown last,
        // picks whether to cancel or call.
        if (position == 2) {
            if (dialogAction == 0) {//取消订单
                cancelOrder();
            } else if (dialogAction == 1) {//联系客服
                ActivityNavigator.callPhone(servicePhone);
            }
        }
    }

    @Override
    public void onItemClickListener(View view, int position) {

        // Opens order details with the serveTitle and id of the adapter item at the clicked
        // position.
        ActivityNavigator.startActivity(NursingOrderDetailsActivity.class,
                adapter.getItem(position).serveTitle, adapter.getItem(position).id);
    }

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.mdoc_nurse_page_order);
        initList();
        // The first load starts as soon as the view exists.
        doRequest();
    }

    @Override
    public void setOnOrderClick(int type, NetOrdersDetailsRes selectedOrder) {
        // The order is stored first so the dialogs and later callbacks act on it. Types 2 and 5
        // both open payment, passing "0" and "1".
        this.selectedOrder = selectedOrder;
        switch (type) {
            case 0:
                showCancelDialog();
                break;

            case 1:
                requestServicePhone();
                break;

            case 2:
                ActivityNavigator.openWithData(NurseServicePayActivity.class, this.selectedOrder, "0");
                break;

            case 3:
                ActivityNavigator.startActivity(MDocCardActivity.class, this.selectedOrder.docId);
                break;
            case 5://跳转支付页
                ActivityNavigator.openWithData(NurseServicePayActivity.class, this.selectedOrder, "1");
                break;
            case 4://去评价

                // The evaluation screen is looked up by class name at run time and is given "0"
                // and the order id.
                ActivityNavigator.startActivity(application.findClass("BriroLinEvaluateActivity"), "0", this.selectedOrder.id);
                break;
            default:
                break;
        }
    }

    class OrderLoadingListener implements BaseRecyclerViewAdapter.OnLoadingListener {

        @Override
        public void onLoading(boolean isRee) {

            // When isRee is true, the page resets to the first, as on pull-to-refresh; when false,
            // the request keeps its current page state.
            if (isRee) {
                orderRequest.resetPage();
            }

            orderRequest.request();
        }
    }

}
