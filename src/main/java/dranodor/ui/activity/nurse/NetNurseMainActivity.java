/*
 * Drives the net-nurse home page, which holds a banner, the current service order, nursing
 * categories and hot services, all filled from one NurseMainManager request. Results return
 * through OnBack by request code. Success fills the adapters and sets which sections are visible;
 * failure hides every section and shows the empty image. Order buttons store the chosen order in
 * detailsRes. They then open a confirmation dialog shared by cancel and call actions; DialogType
 * records which one is open so that onDialogBack runs the right action. Reloads come from
 * pull-to-refresh and from EventBus events aimed at this class.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.list.library.adapter.BaseRecyclerViewAdapter;

import java.util.ArrayList;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.RecyclerViewUtil;
import modulebase.nav.ToastUtil;
import modulebase.net.code.CommentRequest;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.EventMessage2;
import modulebase.ui.view.dialog.HintDialog;

import dranodor.R;
import dranodor.net.manager.nurse.NurseMainManager;
import dranodor.net.manager.nurse.OrderCancelManager;
import dranodor.net.res.nurse.NetNurseRes;
import dranodor.net.res.nurse.NetOrdersDetailsRes;
import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.doc.MDocQueryActivity;
import dranodor.ui.activity.nurse.order.MyServiceActivity;
import dranodor.ui.activity.nurse.order.NursingOrderDetailsActivity;
import dranodor.ui.activity.pay.NurseServicePayActivity;
import dranodor.ui.adapter.nurse.HotServiceAdapter;
import dranodor.ui.adapter.nurse.NetNurseOrderAdapter;
import dranodor.ui.adapter.nurse.NursingMainAdapter;
import dranodor.ui.event.ReloadEvent;
import evnelia.ui.view.EvneLiaBannerRl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * desc   : 首页-网约护士
 */

public class NetNurseMainActivity extends MBaseNormalBar
        implements
        SwipeRefreshLayout.OnRefreshListener,
        BaseRecyclerViewAdapter.OnItemClickListener, NetNurseOrderAdapter.OrderListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView orderRv, nursingRv, hotServiceRv;
    private NetNurseOrderAdapter orderAdapter;
    private NursingMainAdapter nursingMainAdapter;
    private HotServiceAdapter hotServiceAdapter;
    private EvneLiaBannerRl bannerRl;
    private ImageView nurseEmptyIv;
    private NetOrdersDetailsRes detailsRes;

    private HintDialog dialogHint;
    /**
     * Set just before the shared dialogHint is shown, so onDialogBack knows whether a confirm
     * means cancel the order or dial the phone.
     */
    private int DialogType = -1;//0:取消服务弹层  1：拨打电话弹层
    /**
     * Fetched lazily. It holds "nothing" once the server has returned an empty number, so the
     * number is not requested again.
     */
    private String helperPhone;//客服电话

    private NurseMainManager nurseMainManager;
    private OrderCancelManager orderCancelManager;
    private CommentRequest systemCommentListinfoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second argument is passed to the base layout setup; barViewGone below hides the
        // standard bar, and this layout handles its own back button (iv_back).
        setContentView(R.layout.mdoc_activity_net_nurse, true);
        setBarBack();//返回
        setBarColor();
        barViewGone();
        setBarTvText(1, "网约护士");
        initViews();
        doRequest();
        // EventBus throws when an object is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * 刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(EventMessage2 event) {
        // Events meant for other screens are ignored; only type 6 reloads this page.
        if (!event.isTarget(getClass().getName())) return;
        if (event.type == 6) {
            doRequest();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ReloadEvent event) {
        if (!event.isTarget(getClass().getName())) return;
        doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus no longer holds or calls this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void doRequest() {
        super.doRequest();
        if (nurseMainManager == null) {
            // Created once; each call re-sends the home-page request.
            nurseMainManager = new NurseMainManager(this);
        }
        nurseMainManager.request();
    }

    @Override
    public void OnBack(int requestCode, Object data, String error, String url) {
        switch (requestCode) {
            // On success, the data fills the page, and then control falls through to the next
            // cases so the loading dialog is dismissed too.
            case 908: //网约护士主页 结果数据
                initData((NetNurseRes) data);
                loadingSucceed();
            case 1037://服务取消
            case 6301:
                dialogDismiss();
                break;
            case 909://网约护士
                dialogDismiss();
                // Stops the pull-to-refresh spinner, which initData would otherwise have stopped
                // on success.
                refreshLayout.setRefreshing(false);
                ToastUtil.showToast(error);
                loadingFailed();
                initViewFailed();
                break;
            case 1038:
                doRequest();
                // Reloads the home data and shows the loading dialog, which code 908 dismisses
                // when the reload returns.
                dialogShow();
                break;
            case 6200:
                dialogDismiss();
                helperPhone = (String) data;
                // An empty number is replaced by "nothing". For example, an empty reply sets
                // "nothing", so the next serviceDialog call skips the request and callHelperDialog
                // shows the toast.
                if (TextUtils.isEmpty(helperPhone)) {
                    helperPhone = "nothing";
                    ToastUtil.showToast("抱歉，暂未开通");
                } else {
                    callHelperDialog();
                }
                break;
        }
        super.OnBack(requestCode, data, error, url);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.iv_back) {//返回
            finish();
        } else if (id == R.id.immediate_appointment_cb) {//立即预约
            ActivityNavigator.startActivity(SelectServiceTypeActivity.class);
        } else if (id == R.id.main_me_tv) {//个人中心
            // Opens the class registered under "MainActivity" with argument "3" and closes this
            // screen.
            ActivityNavigator.startActivity(application.findClass("MainActivity")
                    , new String[]{"3"});
            finish();
        } else if (id == R.id.main_service_tv//服务进度
                || id == R.id.all_nurse_tv) {//全部服务
            ActivityNavigator.startActivity(MyServiceActivity.class);
        } else if (id == R.id.nurse_empty_iv//所有分类
                || id == R.id.all_nursing_tv) {
            // Both entries open MDocQueryActivity with arguments "0","1", and the consult entry
            // below uses "1","1".
            ActivityNavigator.startActivity(MDocQueryActivity.class
                    , new String[]{"0", "1"});
        } else if (id == R.id.main_consult_tv) {//健康咨询-图文
            ActivityNavigator.startActivity(MDocQueryActivity.class
                    , new String[]{"1", "1"});
        }
    }

    @Override
    public void onRefresh() {
        doRequest();
    }

    private void initData(NetNurseRes res) {
        bannerRl.setContent(application);
        // The banner needs the application context before its data is set.
        bannerRl.setData(res.adsettings);//banner

        // The order list holds at most one item, the current appointment; when it is null the list
        // is empty and the order section is hidden below.
        orderAdapter.setData(new ArrayList<NetOrdersDetailsRes>() {{
            if (res.nurseAppointmentVO != null) {
                add(res.nurseAppointmentVO);//服务进度
            }
        }});
        nursingMainAdapter.setData(res.nurseDepts);
        hotServiceAdapter.setData(res.hotNurseServes);
        orderRv.setLayoutManager(new LinearLayoutManager(this));
        // The nursing grid takes its layout manager from its adapter, while the other two lists
        // use vertical linear layouts.
        nursingRv.setLayoutManager(nursingMainAdapter.getLayoutManager());
        hotServiceRv.setLayoutManager(new LinearLayoutManager(this));

        // An earlier empty or failed load hid sections: all are shown again first.
        for (int id : new int[]{R.id.order_fl, R.id.order_cardview, R.id.nursing_fl, R.id.nursing_cardview,
                R.id.hot_service_tv, R.id.hot_service_rv}) {
            findViewById(id).setVisibility(View.VISIBLE);
        }
        nurseEmptyIv.setVisibility(View.GONE);
        if (orderAdapter.getItemCount() == 0) {
            findViewById(R.id.order_fl).setVisibility(View.GONE);
            findViewById(R.id.order_cardview).setVisibility(View.GONE);
        }
        if (nursingMainAdapter.getItemCount() == 0) {
            findViewById(R.id.nursing_fl).setVisibility(View.GONE);
            findViewById(R.id.nursing_cardview).setVisibility(View.GONE);
            // With no nursing categories, the empty image takes their place; clicking it opens the
            // category query screen.
            findViewById(R.id.nurse_empty_iv).setVisibility(View.VISIBLE);
        }
        if (hotServiceAdapter.getItemCount() == 0) {
            findViewById(R.id.hot_service_tv).setVisibility(View.GONE);
            findViewById(R.id.hot_service_rv).setVisibility(View.GONE);
        }
        // Applied after the data is set, once each list knows its item count.
        RecyclerViewUtil.adjust(orderRv);
        RecyclerViewUtil.adjust(nursingRv);
        RecyclerViewUtil.adjust(hotServiceRv);

        // Clears the spinner when a pull-to-refresh started this load.
        if (refreshLayout != null) {
            if (refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
        }
    }

    private void initViewFailed() {
        // The failure state shows only the empty image, with every content section hidden.
        nurseEmptyIv.setVisibility(View.VISIBLE);
        findViewById(R.id.order_fl).setVisibility(View.GONE);
        findViewById(R.id.order_cardview).setVisibility(View.GONE);
        findViewById(R.id.nursing_fl).setVisibility(View.GONE);
        findViewById(R.id.nursing_cardview).setVisibility(View.GONE);
        findViewById(R.id.hot_service_tv).setVisibility(View.GONE);
        findViewById(R.id.hot_service_rv).setVisibility(View.GONE);
    }

    private void initViews() {
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.mbaseHomophony1);
        findViewById(R.id.iv_back).setOnClickListener(this);//返回
        findViewById(R.id.all_nurse_tv).setOnClickListener(this);//服务进度-更多
        findViewById(R.id.all_nursing_tv).setOnClickListener(this);//所有分类-更多
        findViewById(R.id.main_service_tv).setOnClickListener(this);//服务进度
        findViewById(R.id.main_consult_tv).setOnClickListener(this);//健康咨询-图文
        findViewById(R.id.main_me_tv).setOnClickListener(this);//个人中心
        findViewById(R.id.immediate_appointment_cb).setOnClickListener(this);//立即预约

        nurseEmptyIv = (ImageView) findViewById(R.id.nurse_empty_iv);
        bannerRl = (EvneLiaBannerRl) findViewById(R.id.banner_rl);
        orderRv = (RecyclerView) findViewById(R.id.order_rv);
        nursingRv = (RecyclerView) findViewById(R.id.nursing_rv);
        hotServiceRv = (RecyclerView) findViewById(R.id.hot_service_rv);
        // The order adapter reports both whole-item clicks and button clicks (setOnOrderClick).
        orderAdapter = new NetNurseOrderAdapter(0);
        orderAdapter.setOnOrderListener(this);
        orderAdapter.setOnItemClickListener(this);
        nursingMainAdapter = new NursingMainAdapter();
        // For these adapters the argument is a boolean flag, not a listener, so their clicks are
        // not routed to this activity.
        nursingMainAdapter.setOnItemClickListener(true);
        hotServiceAdapter = new HotServiceAdapter();
        hotServiceAdapter.setOnItemClickListener(true);

        orderRv.setAdapter(orderAdapter);
        nursingRv.setAdapter(nursingMainAdapter);
        hotServiceRv.setAdapter(hotServiceAdapter);
        // The empty image stays hidden until a load result decides whether to show it.
        nurseEmptyIv.setVisibility(View.GONE);
        nurseEmptyIv.setOnClickListener(this);
    }

    @Override
    public void setOnOrderClick(int type, NetOrdersDetailsRes detailsRes) {
        // Kept for later use, because cancelling happens only after the dialog is confirmed.
        this.detailsRes = detailsRes;
        switch (type) {
            case 0://取消服务
                orderCancelDialog();
                break;
            case 1://联系客服
                serviceDialog();
                break;
            case 2://支付
                // Types 2 and 5 both open the payment screen with the order and differ only in the
                // mode argument, "0" or "1".
                ActivityNavigator.openWithData(NurseServicePayActivity.class, this.detailsRes
                        , new String[]{"0"});
                break;
            case 5:
                ActivityNavigator.openWithData(NurseServicePayActivity.class, this.detailsRes
                        , new String[]{"1"});
                break;
            case 4://评价
                // Opens the class registered as "BriroLinEvaluateActivity" with "0" and the order
                // id.
                ActivityNavigator.startActivity(application.findClass("BriroLinEvaluateActivity")
                        , new String[]{"0", this.detailsRes.id});
                break;
            case 3://查看护士信息
                ActivityNavigator.startActivity(MDocCardActivity.class
                        , new String[]{this.detailsRes.docId});
                break;
        }
    }

    @Override
    public void onItemClickListener(View view, int position) {
        // Passes the title and id of the clicked order to the details screen.
        ActivityNavigator.startActivity(NursingOrderDetailsActivity.class
                , new String[]{
                        ((NetOrdersDetailsRes) orderAdapter.getItem(position)).serveTitle
                        , ((NetOrdersDetailsRes) orderAdapter.getItem(position)).id
                });
    }

    /**
     * ---------------------服务取消 dialog-----------------------------
     * dialog
     */
    private void orderCancelDialog() {
        // Must be set before showing, because the same dialog instance is also used for the phone
        // prompt.
        DialogType = 0;//0:取消服务弹层  1：拨打电话弹层
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
        }
        dialogHint.setButtons("暂不", "确定");
        dialogHint.setMessage("确定取消服务");
        dialogHint.setGravity(Gravity.CENTER);
        // Colours are ARGB values for the two buttons, in the same order as setButtons.
        dialogHint.setButtonColors(0xff999999, 0xffff4859);
        dialogHint.setCallback(this);
        dialogHint.show();
    }

    /**
     * 取消服务
     */
    private void orderCancel() {
        if (orderCancelManager == null) {
            orderCancelManager = new OrderCancelManager(this);
        }
        // Uses the order saved by setOnOrderClick; the reply comes back through OnBack.
        orderCancelManager.setOrderId(detailsRes.id);
        orderCancelManager.request();
    }
    /**
     * dialog-------------------取消服务 dialog------------------------
     */

    /**
     * --------------------- 电话栏-----------------------------
     * 拨打客服电话
     */
    private void serviceDialog() {
        // The number is requested only once; later taps reuse the stored value or the "nothing"
        // marker.
        if (TextUtils.isEmpty(helperPhone)) {
            // Shows loading; the 6200 reply dismisses it and opens the call dialog.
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
     * dialog 拨打电话
     */
    private void callHelperDialog() {
        // Both an empty value and the "nothing" marker stop here with the not-available toast.
        if (TextUtils.isEmpty(helperPhone) || helperPhone.equals("nothing")) {
            ToastUtil.showToast("抱歉，暂未开通");
            return;
        }
        if (dialogHint == null) {
            dialogHint = new HintDialog(this);
        }
        DialogType = 1;//0:取消服务弹层  1：拨打电话弹层
        dialogHint.setMessage("拨打客服电话\n\n" + helperPhone);
        dialogHint.setButtons("取消", "拨打");
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setCallback(this);
        dialogHint.show();
    }
    /**
     * dialog-------------------电话栏    dialog------------------------
     */

    @Override
    public void onDialogBack(int requestCode, int position, String... args) {
        // Only position 2 of the dialog runs an action; any other position does nothing.
        if (position == 2) {
            if (DialogType == 0) {//取消服务
                orderCancel();
            } else if (DialogType == 1) {//拨打电话
                // Dials the number stored in helperPhone, which callHelperDialog has already
                // checked is not empty or "nothing".
                ActivityNavigator.callPhone(helperPhone);
            }
        }
    }
}
