/*
 * Shows the signed-in patient's appointment orders in a paged, swipe-refreshable list and handles
 * each row's actions: cancel, pay, sign in, review, video or waiting room, and calling customer
 * service. Each page request goes to MyOrdersTask and comes back to OnBack as result 7021. That
 * page is held until OrderCallNumberTask answers with queue numbers (900) or fails (901), and only
 * then is it passed to the adapter. Row actions store the tapped order in bookOrder and the open
 * prompt kind in DialogType, and the later network results and dialog callbacks read both.
 * EventBus events from other screens update rows or reload the list.
 */
package mroom.ui.activity.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;

import com.library.baseui.utils.number.NumberParser;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.net.code.CommentRequest;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.EvaluateEvent;
import modulebase.ui.view.dialog.HintDialog;

import lorrizo.net.room.ZeroPayManager;
import mroom.R;
import mroom.net.order.CancelOrderTask;
import mroom.net.order.MyOrdersTask;
import mroom.net.order.OrderCallNumberTask;
import mroom.net.order.OrderSignTask;
import mroom.net.pay.PrePayTask;
import mroom.net.res.order.GhBespeakList;
import mroom.ui.activity.MRoomHomeActivity;
import mroom.ui.activity.pay.MRoomFastPayRegistrationActivity;
import mroom.ui.activity.pay.MRoomPayRegistrationActivity;
import mroom.ui.activity.registered.SignInSucceedActivity;
import mroom.ui.activity.registered.ZeroPaySucceedActivity;
import mroom.ui.activity.waiting.MRoomWaitingActivity;
import mroom.ui.adapter.order.MRoomOrderAdapter;
import mroom.ui.bean.MRoomPayData;
import mroom.ui.items.ItemBespeak;
import mroom.ui.items.ItemIndex;

import mvideo.net.res.video.VideoInfo;
import mvideo.ui.t3video.VideoHelper;
import mvideo.ui.t3video.manager.VideoLauncher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *  预约列表
 */
public class MRoomOrderActivity extends MBaseNormalBar {

    private SwipeRefreshLayout viewSl;
    private RecyclerView viewRv;

    /**
     * The page from the latest 7021 result, not the whole list. The adapter replaces its rows with
     * it on the first page and appends it on later pages.
     */
    private List<GhBespeakList> data;
    private MyOrdersTask listManager;
    /**
     * Reused buffer of order ids for the call-number request. It is cleared before each fill so
     * ids from an earlier page are not sent again.
     */
    private ArrayList<String> orderIds = new ArrayList<>();
    private OrderCallNumberTask orderCallNumberManager;
    private MRoomOrderAdapter adapter;
    private CancelOrderTask cancelManager;
    private HintDialog dialogHint;
    /**
     * Empty until result 6200 arrives. After that it holds the number, or the marker "nothing"
     * when none is set up, so serviceTel sends no second request.
     */
    private String helperPhone;
    private CommentRequest systemCommentListinfoManager;
    /**
     * Which prompt dialogHint is showing: 0 is cancel confirmation, 1 is dial service, 2 is the
     * sign-in date notice. onDialogBack branches on it because all three share one dialog and one
     * callback.
     */
    public int DialogType = -1;
    private OrderSignTask orderSignManager;
    /**
     * The order from the last row action. Results 228, 1328, 2328 and 2367 and the review event
     * read it, so it must be set before the matching request is sent.
     */
    private GhBespeakList bookOrder;
    private PrePayTask prePayManager;
    private ZeroPayManager zeroPayManager;

    @Override
    protected void doRequest() {
        // Resetting first makes doRequest always load page one, so OnBack replaces the rows
        // instead of appending.
        listManager.resetPage();
        listManager.request();
    }

    protected void initializeView() {
        setLayoutRefresh(viewSl);
        adapter = new MRoomOrderAdapter(this);
        viewRv.setLayoutManager(new LinearLayoutManager(this));
        viewRv.setAdapter(adapter);
        adapter.setOpenRefresh(viewRv);
        adapter.setOnOrderListener(new OrderItemHandler());
        adapter.setOnLoadingListener(new OnLoadingListener());

        // Created here because onCreate sets the patient id on it right after initializeView,
        // before the first request.
        listManager = new MyOrdersTask(this);
        dialogHint = new HintDialog(this);
    }

    class OnLoadingListener implements BaseRecyclerViewAdapter.OnLoadingListener {
        @Override
        public void onLoading(boolean isRefresh) {
            if (isRefresh) {
                // A pull-down refresh restarts at page one. A load-more request keeps the page
                // counter and fetches the next page.
                listManager.resetPage();
            }
            listManager.request();
        }
    }

    class OrderItemHandler implements MRoomOrderAdapter.OrderListener {
        /**
         * 预约卡片点击
         */
        @Override
        public void onOrderCardClick(GhBespeakList item) {
            ActivityNavigator.openWithData(MRoomOrderDetailActivity.class, item);
        }

        /**
         * 取消预约点击
         */
        @Override
        public void onPrimaryAction(GhBespeakList item) {
            bookOrder = item;
            orderCancel();
        }

        /**
         * 客服电话点击
         */
        @Override
        public void onServiceClick(GhBespeakList item) {
            serviceTel();
        }

        /**
         * 支付
         */
        @Override
        public void onPayClick(GhBespeakList item) {
            bookOrder = item;
            if (item.getOrderSateType() == 1) {
                dialogSingIn(item.getJzrq());
            } else {
                prePayNumber(item);
            }
        }

        /**
         * 签到
         */
        @Override
        public void onSignIn(GhBespeakList item) {
            bookOrder = item;
            // Order state type 1 shows the not-yet-time-to-sign-in prompt. Any other type sends
            // the sign-in request.
            if (item.getOrderSateType() == 1) {
                dialogSingIn(item.getJzrq());
            } else {
                signIn(item.ddid);
            }
        }

        /**
         * 评价
         */
        @Override
        public void onEvaluate(GhBespeakList item) {
            bookOrder = item;
            // The review screen reports back through an EvaluateEvent. The handler below uses
            // bookOrder, set on the line above, to mark this order.
            ActivityNavigator.startActivity(application.findClass("BriroLinEvaluateActivity"), new String[]{"-1", item.ddid, item.yyid});
        }

        /**
         * 进入视屏
         */
        @Override
        public void onEnterVideo(boolean isVideo, GhBespeakList item) {
            if (isVideo) {
                // Video orders open the video helper. Other orders go to the waiting room with
                // department, doctor, order and patient ids and a fixed "0".
                VideoHelper.openVideo();
            } else {
                ActivityNavigator.startActivity(MRoomWaitingActivity.class, new String[]{item.ksid, item.ysid, item.ddid, "0", item.hzid});
            }
        }

    }


    /**
     * 预约列表获取门诊的排队叫号
     */
    private void orderCallNumberRequest() {
        // With no orders, no call-number request is sent, so no 900 result follows: the empty
        // first page clears the rows here. The first-page empty state is set in the 7021 branch.
        if (data.size() == 0) {
            if (listManager.isFirstPage()) {
                adapter.setData(data);
            }
            adapter.onRenovationComplete();
            return;
        }
        orderIds.clear();
        // One id per order, in list order. For a page of three orders, three ids are sent in a
        // single call-number request.
        for (GhBespeakList itemBespeak : data) {
            orderIds.add(itemBespeak.ddid);
        }
        orderCallNumberManager.setOnlineOutpatientIds(orderIds);
        orderCallNumberManager.request();
    }

    @Override
    public void OnBack(int what, Object object, String error, String code) {
        // Each result ends the pull-to-refresh spinner, whichever request it belongs to.
        if (viewSl.isRefreshing()) {
            viewSl.setRefreshing(false);
        }
        switch (what) {
            case 227:
                dialogDismiss();
                ToastUtil.showToast(error);
                break;
            case 228:
                dialogDismiss();
                // The success text replaces the server text, so super.OnBack receives it.
                error="签到成功";
                // The order is marked with state "7". The event below targets this screen and the
                // home screen, so this screen's own ItemBespeak handler updates the row.
                bookOrder.ddzt="7";
                ItemBespeak itemBespeak = new ItemBespeak();
                itemBespeak.bespeak = bookOrder;
                itemBespeak.type= 3;
                itemBespeak.setTargets(MRoomOrderActivity.class,MRoomHomeActivity.class);
                EventBus.getDefault().post(itemBespeak);
                ActivityNavigator.startActivity(SignInSucceedActivity.class, new String[]{bookOrder.ksid, bookOrder.ysid, bookOrder.ddid});
                break;
            case 900:
                List callNumberInfoList = (List) object;
                // Queue numbers are merged into the held page before it reaches the adapter, so
                // rows show them as soon as they appear.
                adapter.setNumbersData(callNumberInfoList, data);
                if (listManager.isFirstPage()) {
                    adapter.setData(data);
                } else {
                    adapter.addData(data);
                }
                // The empty state depends on the adapter's total row count, so a later empty page
                // does not hide rows already loaded.
                loadingSucceed(adapter.getItemCount()==0, "什么都没有", true);
                dialogDismiss();
                adapter.onRenovationComplete();
                break;
            case 901://门诊排队叫号失败
                // On this result the page held in data is passed to the adapter without queue
                // numbers, and the refresh and load-more state is closed.
                if (listManager.isFirstPage()) {
                    adapter.setData(data);
                } else {
                    adapter.addData(data);
                }
                dialogDismiss();
                adapter.onRenovationComplete();
                break;
            case 1327:
            case 2368:
                ToastUtil.showToast(error);
                dialogDismiss();
                break;
            case 1328:
                // Opens the zero-fee success screen with department, doctor and order ids, all
                // taken from bookOrder.
                ActivityNavigator.startActivity(ZeroPaySucceedActivity.class, new String[]{bookOrder.ksid, bookOrder.ysid, bookOrder.ddid});
                dialogDismiss();
                break;
            case 2328:
                // Cancelled orders get state "3". This row is updated directly, and the event only
                // targets the home screen, so the row is not updated twice.
                bookOrder.ddzt="3";
                adapter.setOrderUpdate(bookOrder);
                ItemBespeak ItemBespeak = new ItemBespeak();
                ItemBespeak.bespeak = bookOrder;
                ItemBespeak.type=1;
                ItemBespeak.setTargets(MRoomHomeActivity.class);
                EventBus.getDefault().post(ItemBespeak);
                error="取消成功";
                dialogDismiss();
                break;
            case 2367:
                MRoomPayData data = (MRoomPayData) object;
                // When the registration fee parses to 0, the prepay result starts the zero-fee
                // payment. The loading dialog stays open, and the early return also skips
                // super.OnBack for this result.
                if (NumberParser.parseDouble(bookOrder.ghf) == 0) {
                    zeroManager(data.ddid);
                    return;
                }
                dialogDismiss();
                data.hosId = bookOrder.yyid;
                data.orderid = bookOrder.ddid;
                // Otherwise the prepay data, with hospital and order ids filled in from bookOrder,
                // opens the pay screen together with the order's online-clinic type, department
                // and doctor.
                ActivityNavigator.openWithData(MRoomPayRegistrationActivity.class, data, bookOrder.wlmzType, bookOrder.ksid, bookOrder.ysid);
                break;
            case 6200://客服电话回调
                dialogDismiss();
                helperPhone = (String) object;
                if (TextUtils.isEmpty(helperPhone)) {
                    // The marker stops later taps from sending the request again. callHelperDialog
                    // shows the same notice when it finds it.
                    helperPhone = "nothing";
                    ToastUtil.showToast("抱歉，暂未开通");
                } else {
                    callHelperDialog();
                }
                break;
            case 6301:
                dialogDismiss();
                break;
            case 7021:
                // The fetched page is held in data here. It reaches the adapter with the call-number
                // result (900 with queue numbers, 901 without), or at once when the page is empty.
                this.data = (List<GhBespeakList>) object;
                orderCallNumberRequest();
                // Load-more is switched on only while the task reports another page. This happens
                // before the call-number result, so it does not wait for queue numbers.
                adapter.setLoadMore(listManager.hasNextPage());
                if (listManager.isFirstPage()) {
                    loadingSucceed(this.data.size() == 0, "什么都没有", true);
                }
                break;
            case 7031:
                loadingFailed();
                adapter.onRenovationComplete();
                break;
            case 54564:
                VideoInfo info =(VideoInfo)object ;
                if(info == null){
                    break;
                }
                // A missing VideoInfo is ignored. Otherwise the room number and the result's code
                // are passed to the video launcher.
                VideoLauncher.getInstance(getApplicationContext()).launch(this, info.room.roomNo,code);
                break;
        }
        // Every result except the zero-fee branch of 2367 reaches the base class, always with an
        // empty code.
        super.OnBack(what, object, error, "");
    }

    /**
     * 打电话对话框
     */
    private void callHelperDialog() {
        // Reached after the service number turned out to be missing. It shows the notice instead
        // of an empty dial prompt.
        if ("nothing".equals(helperPhone)) {
            ToastUtil.showToast("抱歉，暂未开通");
            return;
        }
        DialogType = 1;
        dialogHint.setTitle("");
        dialogHint.setMessage("拨打客服电话\n\n" + helperPhone);
        dialogHint.setButtons("取消", "拨打");
        dialogHint.setGravity(Gravity.CENTER);
        // The activity is the callback, and DialogType set above tells onDialogBack which prompt
        // was answered.
        dialogHint.setCallback(this);
        dialogHint.setCanceledOnTouchOutside(false);
        dialogHint.show();
    }

    /**
     * 取消订单对话框
     */
    private void orderCancel() {
        // Only confirming this prompt sends a request. The cancel task is created lazily in
        // onDialogBack.
        DialogType = 0;
        dialogHint.setCallback(this);
        dialogHint.setContent("取消预约", "取消预约后无法撤销。如有退费将会在10个工作日内退回您的支付账户。", "确定取消", "我再想想");
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setMessageColor(0xff666666);
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setCanceledOnTouchOutside(false);
        dialogHint.show();
    }

    /**
     * 签到提示对话框
     */
    private void dialogSingIn(String actualConsultation) {
        // The notice has only an acknowledge button, and onDialogBack does nothing for type 2. The
        // date shown is the order's visit date.
        DialogType = 2;
        dialogHint.setCallback(this);
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setCanceledOnTouchOutside(true);
        dialogHint.setMessage("请在" + actualConsultation + "当天签到");
        dialogHint.setTitle("未到签到时间");
        dialogHint.setButtons(null, "我知道了");
        dialogHint.setCanceledOnTouchOutside(true);
        dialogHint.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ItemBespeak item) {
        // EventBus delivers to every registered screen, so events that do not name this activity
        // are ignored.
        if (!item.isTarget(getClass().getName())) {
            return;
        }
        // The row matching the posted order is redrawn with the state set by the sender, for
        // example "7" after sign-in here.
        adapter.setOrderUpdate(item.bespeak);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ItemIndex item) {
        if (!item.isTarget(getClass().getName())) {
            return;
        }
        // Only index 3 reloads the list from the first page. Other indexes are ignored.
        if (item.position == 3) {
            doRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(EvaluateEvent event) {
        if (!event.isTarget(getClass().getName())) {
            return;
        }
        // Type 1 marks the order as reviewed with state "12". It relies on bookOrder still being
        // the order whose review button was tapped.
        if (event.type == 1) {
            bookOrder.ddzt = "12";
            adapter.setOrderUpdate(bookOrder);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_rc_swipe, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "我的预约");
        viewSl = (SwipeRefreshLayout) findViewById(R.id.view_sl);
        viewRv = (RecyclerView) findViewById(R.id.view_rv);
        initializeView();
        UserPat userP = application.getCurrentUser();
        // The order list is filtered by the current patient's id. This must come after
        // initializeView, which creates listManager.
        listManager.setHzid(userP.id);
        // Must exist before the first 7021 result, because orderCallNumberRequest uses it without
        // a null check.
        orderCallNumberManager = new OrderCallNumberTask(this);
        viewRv.setBackgroundColor(0xffeef4fb);
        doRequest();
        // Registered after the first request is sent. Events are handled on the main thread and
        // are dropped again in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * 点击此按钮跳转到首页
     */
    @Override
    public void onBackPressed() {
        // When opened with arg0 "1", Back returns to the home screen and closes this one instead
        // of popping normally.
        if ("1".equals(getStringExtra("arg0"))) {
            ActivityNavigator.backToActivity(MRoomHomeActivity.class);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's timers so they do not keep running after the screen is gone.
        adapter.cancelTimers();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 对话框按钮回调
     */
    @Override
    public void onDialogBack(int id, int buttonType, String... data) {
        super.onDialogBack(id, buttonType, data);
        // The shared dialog is closed first for every prompt. The branches below only decide
        // whether a request follows.
        dialogHint.dismiss();
        if (DialogType == 0) {//取消订单
            if (buttonType == 1) {
                if (cancelManager == null) {
                    cancelManager = new CancelOrderTask(this);
                }
                // Orders with online-clinic state type 1 are cancelled by hospital and order ids
                // through setHosOrderIds. Others go through cancelOrder. Both send one request,
                // whose success comes back as 2328.
                if (bookOrder.getWlmzSateType() == 1) {
                    cancelManager.setHosOrderIds(bookOrder.yyid, bookOrder.ddid);
                } else {
                    cancelManager.cancelOrder(bookOrder.yyid, bookOrder.ddid);
                }
                cancelManager.request();
                dialogShow();
            }
        } else if (DialogType == 1) {//拨打客服电话
            if (buttonType == 2) {
                // Dials the stored number. The "nothing" marker never reaches here, because
                // callHelperDialog returns before showing the prompt.
                ActivityNavigator.callPhone(helperPhone);
            }
        } else if (DialogType == 2) {

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the loading dialog when the screen leaves the foreground, so it is not left open.
        dialogDismiss();
    }

    /**
     * 预支付接口
     */
    private void prePayNumber(GhBespeakList item) {
        bookOrder = item;
        // Order of checks: online-clinic state 1 asks the server for prepay data first (answer
        // 2367). Otherwise a zero fee pays at once, an IsWlmz order uses the fast pay screen, and
        // the rest open the regular pay screen.
        if (1 == item.getWlmzSateType()) {//网络门诊
            if (prePayManager == null) {
                prePayManager = new PrePayTask(this);
            }
            prePayManager.setPrePaymentParams(item.hzid, item.yyid, item.numid, item.jzrid, item.ddid, item.jzkh);
            prePayManager.request();
            dialogShow();
            return;
        }
        if (NumberParser.parseDouble(bookOrder.ghf) == 0) {
            zeroManager(bookOrder.ddid);
            dialogShow();
            return;
        }
        if (bookOrder.IsWlmz()) {
            // The fast pay screen gets department, doctor, order and hospital ids, the fee text
            // and a fixed "1".
            ActivityNavigator.startActivity(MRoomFastPayRegistrationActivity.class, new String[]{bookOrder.ksid, bookOrder.ysid, bookOrder.ddid, bookOrder.yyid, bookOrder.ghf, "1"});
            return;
        }
        // Builds the pay data locally from the order, with no prepay request, and opens the
        // regular pay screen with a fixed "3".
        MRoomPayData data = new MRoomPayData();
        data.orderid = item.ddid;
        data.idcard = item.zjhm;
        data.regfee = item.ghf;
        data.hosId = item.yyid;
        data.isWlmz = item.isWlmz;
        ActivityNavigator.openWithData(MRoomPayRegistrationActivity.class, data, "3");
    }

    /**
     * 客服电话获取
     */
    private void serviceTel() {
        // An empty value means the number was never fetched. The request is sent with a loading
        // dialog, and result 6200 shows the prompt afterwards.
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
     * 签到
     */
    private void signIn(String orderId) {
        if (orderSignManager == null) {
            orderSignManager = new OrderSignTask(this);
        }
        orderSignManager.setOrderId(orderId);
        orderSignManager.request();
        dialogShow();
    }

    /**
     * Called with the order id from prepay data or from bookOrder. The pay id also uses
     * bookOrder's online-clinic type, so bookOrder must already be the order being paid.
     */
    public void zeroManager(String ddid) {
        if (zeroPayManager == null) {
            zeroPayManager = new ZeroPayManager(this);
        }
        zeroPayManager.buildPayId(bookOrder.wlmzType, ddid);
        zeroPayManager.request();
    }

}
