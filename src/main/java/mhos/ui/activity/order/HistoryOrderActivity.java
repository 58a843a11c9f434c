/*
 * Lists the current user's registration orders with paging, live countdowns and actions on each
 * order: cancel, book again, pay, take number and queue. onCreate sets the patient on
 * BespeakDetailManager through onReqInit and wires the adapter and list. It then starts the first
 * load through onNewIntent, which resets the page; later intents reload the same way. Results
 * arrive in OnBack: 2228 fills the list and restarts the one-second countdown, 189 either pays a
 * zero fee or opens the payment screen, and 2328 sets a refund state. ReportInfo events aimed at
 * this class update rows or reload, so the activity registers with EventBus on create and
 * unregisters on destroy.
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
import com.list.library.adapter.BaseRecyclerViewAdapter;
import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.List;

import mhos.R;
import mhos.net.manager.order.BespeakDetailManager;
import mhos.net.manager.order.CancelOrderManager;
import mhos.net.manager.order.OrderTakeManager;
import mhos.net.res.order.PrePayMentXx;
import mhos.net.res.registered.GhBespeakList;
import mhos.ui.adapter.registered.RegisteredOrderAdapter;
import mhos.ui.activity.pay.HosPayRegistrationActivity;
import mhos.ui.activity.queue.HosQueuesActivity;
import mhos.ui.activity.registered.HosRegisterDeptActivity;
import mhos.ui.activity.registered.HosRegisterDocActivity;
import mhos.ui.activity.registered.HospitalDocsDayActivity;
import mhos.ui.event.ReportInfo;
import mhos.ui.model.PayParams;

import modulebase.nav.ActivityNavigator;
import modulebase.net.res.pat.IllPatRes;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.dialog.HintDialog;

import lorrizo.net.room.ZeroPayManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HistoryOrderActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener{

    RefreshList lv;
    /**
     * It is created in onCreate before onReqInit, because onReqInit writes the patient into it.
     */
    protected BespeakDetailManager manager;
    private RegisteredOrderAdapter adapter;
    protected ZeroPayManager zeroPayManager;

    private CancelOrderManager cancelManager;
    private HintDialog dialogHint;
    private OrderTakeManager orderTakeManager;

    /**
     * This is the row whose action was tapped last; onDialogBack, case 189 and payImmediately read
     * it, so onOrderType must have set it first.
     */
    private GhBespeakList bookOrder;

    private RefreshTimeHandler refreshTimeHandler;

    public HistoryOrderActivity() {
        // Built in the constructor so it exists before any OnBack; a no-argument Handler binds to
        // the looper of the thread that creates it.
        refreshTimeHandler=new RefreshTimeHandler();
    }

    @Override
    public void OnBack(int what, Object data, String error, String error_code) {
        switch (what){
            case 189:
                // error_code is split on "-" into org id [0] and HIS order id [1]; for example
                // "H1-778" gives ["H1","778"]. Case 4 of onOrderType builds its request key in the
                // same orgid-orderid form.
                String[] orgIdTipId=error_code.split("-");
                PrePayMentXx xx=(PrePayMentXx)data;
                double payMoney= NumberParser.parseDouble(xx.regfee);
                // A regfee that parses to 0, such as "0.00", takes the zero-payment path.
                if(payMoney==0){//零元支付
                    zeroPayManager=new ZeroPayManager(this);
                    zeroPayManager.buildPayId("3",xx.ddid);
                    zeroPayManager.request();
                    dialogShow();
                    // Returning here skips the common tail, so the progress dialog shown just
                    // above stays up and super.OnBack is not called.
                    return;
                }else{//自费
                    // If the tapped row has no order id, control falls through to break and the
                    // common tail, which closes the dialog without opening payment.
                    if(!TextUtils.isEmpty(bookOrder.orderid)){
                        PayParams params=new PayParams();
                        params.orgId=orgIdTipId[0];
                        params.orderId=xx.ddid;
                        params.hisOrderId=orgIdTipId[1];
                        params.treatFee=xx.treatfee;
                        params.isTake = true;
                        dialogDismiss();
                        ActivityNavigator.openWithData(HosPayRegistrationActivity.class,params);
                        return;
                    }
                }
                break;
            case 2227:
                loadingFailed();
                break;
            case 2228:
                loadingSucceed();
                List<GhBespeakList> list=(List)data;
                if(list==null){
                    list=new ArrayList<>();
                }
                if(manager.isFirstPage()){
                    adapter.setData(list);
                }else{
                    adapter.addData(list);
                }
                lv.setLoadMore(manager.hasNextPage());
                // The countdown restarts after every page; resetTimer removes any pending tick
                // first, so only one chain of ticks runs.
                refreshTimeHandler.resetTimer();
                // This second call passes whether the merged list is empty, so an empty result
                // shows the empty state.
                loadingSucceed(adapter.getCount()==0,true);
                break;
            case 2327:
                // Only the error text is replaced; the tail below passes it to super.OnBack.
                error="服务器错误";
                break;
            case 2328:
                adapter.setRefundState(error_code);
                break;
        }
        // Common tail for every code that reaches break: stop the refresh, close the progress
        // dialog, and call super with an empty error code.
        lv.onRenovationComplete();
        dialogDismiss();
        super.OnBack(what, data, error, "");
    }

    @Override
    protected void doRequest() {
        manager.request();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ReportInfo info){
        // Events meant for other classes are ignored. count 1 marks a row registered, 2 sets a
        // refund state, and 3 reloads without resetting the page.
        if(!info.isTarget(getClass()))return;
        switch (info.count){
            case 1:
                adapter.setRegistered(info.name,info.code);
                break;
            case 2:
                adapter.setRefundState(info.remark);
                break;
            case 3:
                doRequest();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_order,true);
        setBarBack();
        setBarColor();
        setBarTvText(1,"历史订单");
        lv=(RefreshList)findViewById(R.id.lv);

        manager=new BespeakDetailManager(this);
        onReqInit();

        adapter=new RegisteredOrderAdapter();
        adapter.setOrderListener(new OrderTypeListenerImpl());
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        lv.setOnLoadingListener(new RefreshListener());
        lv.setBackgroundColor(0xfff5f5f5);

        // The first load goes through onNewIntent so the page is reset before the request.
        onNewIntent(getIntent());
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Pending ticks are cleared so the handler no longer touches the adapter after destroy.
        refreshTimeHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDialogBack(int requestCode, int which, String... result) {
        // which 2 is the second dialog button ("确认"). The cancel uses the fields of bookOrder,
        // which case 1 of onOrderType set.
        if(which==2){
            if(cancelManager==null){
                cancelManager=new CancelOrderManager(this);
            }
            cancelManager.setData(bookOrder.orgid, bookOrder.patid, bookOrder.orderid, bookOrder.qhmm,bookOrder.numdate);
            cancelManager.request(bookOrder.id);
            dialogShow();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GhBespeakList item=(GhBespeakList) adapter.getItem(position);
        ActivityNavigator.openWithData(RegisteredOrderDetailsActivity.class,item);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Paging resets so that each new intent reloads from the first page.
        manager.resetPage();
        doRequest();
    }

    class OrderTypeListenerImpl implements RegisteredOrderAdapter.OrderActionListener {

        @Override
        public void onOrderAction(int orderType, GhBespeakList item) {
            onOrderType(orderType,item);
        }
    }

    protected void onReqInit(){
        UserPat pat=application.getCurrentUser();
        // This needs a current user; the query is keyed by the user's id and patient ID number.
        manager.setPatData(pat.id, pat.getPatIdcard());
    }

    /**
     * Fills the adapter with six local rows, orderState -1 through 4, all with the same fee, date
     * and number, and marks loading done without any request.
     */
    private void test(){
        List<GhBespeakList> list=new ArrayList<>();
        GhBespeakList ghBespeakList=new GhBespeakList();
        ghBespeakList.orderState="-1";
        ghBespeakList.patname="测试";
        ghBespeakList.deptname="科室1";
        ghBespeakList.docname="医生-1";
        ghBespeakList.treatfee="10";
        ghBespeakList.numdate="2018-10-16";
        ghBespeakList.numno="10";
        ghBespeakList.ampm="1";
        ghBespeakList.orderid="1";
        list.add(ghBespeakList);

        ghBespeakList=new GhBespeakList();
        ghBespeakList.orderState="0";
        ghBespeakList.patname="测试";
        ghBespeakList.deptname="科室1";
        ghBespeakList.docname="医生0";
        ghBespeakList.treatfee="10";
        ghBespeakList.numdate="2018-10-16";
        ghBespeakList.numno="10";
        ghBespeakList.ampm="1";
        ghBespeakList.orderid="1";
        list.add(ghBespeakList);

        ghBespeakList=new GhBespeakList();
        ghBespeakList.orderState="1";
        ghBespeakList.patname="测试";
        ghBespeakList.deptname="科室1";
        ghBespeakList.docname="医生1";
        ghBespeakList.treatfee="10";
        ghBespeakList.numdate="2018-10-16";
        ghBespeakList.numno="10";
        ghBespeakList.ampm="1";
        ghBespeakList.orderid="1";
        list.add(ghBespeakList);

        ghBespeakList=new GhBespeakList();
        ghBespeakList.orderState="2";
        ghBespeakList.patname="测试";
        ghBespeakList.deptname="科室1";
        ghBespeakList.docname="医生2";
        ghBespeakList.treatfee="10";
        ghBespeakList.numdate="2018-10-16";
        ghBespeakList.numno="10";
        ghBespeakList.ampm="1";
        ghBespeakList.orderid="1";
        list.add(ghBespeakList);

        ghBespeakList=new GhBespeakList();
        ghBespeakList.orderState="3";
        ghBespeakList.patname="测试";
        ghBespeakList.deptname="科室3";
        ghBespeakList.docname="医生3";
        ghBespeakList.treatfee="10";
        ghBespeakList.numdate="2018-10-16";
        ghBespeakList.numno="10";
        ghBespeakList.ampm="1";
        ghBespeakList.orderid="1";
        list.add(ghBespeakList);

        ghBespeakList=new GhBespeakList();
        ghBespeakList.orderState="4";
        ghBespeakList.patname="测试";
        ghBespeakList.deptname="科室1";
        ghBespeakList.docname="医生4";
        ghBespeakList.treatfee="10";
        ghBespeakList.numdate="2018-10-16";
        ghBespeakList.numno="10";
        ghBespeakList.ampm="1";
        ghBespeakList.orderid="1";
        list.add(ghBespeakList);

        adapter.setData(list);
        loadingSucceed();
    }

    class RefreshListener implements BaseRecyclerViewAdapter.OnLoadingListener{

        @Override
        public void onLoading(boolean isHeader) {
            // Pull-down goes back to the first page; load-more continues from the manager's
            // current page.
            if(isHeader){
                manager.resetPage();
            }
            doRequest();
        }
    }

    /**
     * type selects the action: 1 cancel after confirming, 2 book again, 3 pay, 4 take number, 5
     * queue. Any other value only updates bookOrder.
     */
    private void onOrderType(int type,GhBespeakList item){
        bookOrder=item;
        switch (type){
            case 1://取消
                // The confirmation dialog is built once and reused; its answer comes back through
                // onDialogBack.
                if(dialogHint==null){
                    dialogHint=new HintDialog(this);
                    dialogHint.setCallback(this);
                    dialogHint.setContent("提示","是否取消挂号？","取消","确认");
                    dialogHint.setGravity(Gravity.CENTER);
                    dialogHint.setMessageColor(0xff666666);
                    dialogHint.setButtonColors(0xff999999,0xffff4859);
                }
                dialogHint.show();
                break;
            case 2://再次预约
                String orgId=item.orgid;
                String docId=item.docid;
                String deptId=item.deptid;
                // With an order id, the choice between department and doctor registration depends
                // on whether docname is empty. Without one, the user goes to the doctor-by-day
                // list with the department name.
                if(!TextUtils.isEmpty(item.orderid)){
                    if(TextUtils.isEmpty(item.docname)){
                        ActivityNavigator.startActivity(HosRegisterDeptActivity.class,new String[]{orgId,deptId});
                    }else{
                        ActivityNavigator.startActivity(HosRegisterDocActivity.class,new String[]{orgId,docId,deptId});
                    }
                }else{
                    ActivityNavigator.startActivity(HospitalDocsDayActivity.class,new String[]{deptId,item.deptname,orgId});
                }
                break;
            case 3://缴费
                payImmediately();
                break;
            case 4://取号
                if(orderTakeManager==null){
                    orderTakeManager=new OrderTakeManager(this);
                }
                orderTakeManager.setBookOrder(item);
                dialogShow();
                // The request key joins orgid and orderid with "-", the same format case 189
                // splits.
                orderTakeManager.request(item.orgid+"-"+item.orderid);
                break;
            case 5://排队取号
                // Only the ID number and patient id are filled in for the queue screen, along with
                // org id and hospital name.
                IllPatRes patRes=new IllPatRes();
                patRes.commpatIdcard=item.idcard;
                patRes.patId=item.hzid;
                ActivityNavigator.openWithData(HosQueuesActivity.class,patRes,item.orgid,item.hospitalname);
                break;
        }
    }


    class RefreshTimeHandler extends Handler{

        public void resetTimer(){
            removeMessages(1);
            // One tick is scheduled 1000 ms from now.
            sendEmptyMessageDelayed(1,1000);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A tickCountdown result of 0 stops the chain; any other value, such as 2, schedules
            // the next tick one second later.
            if(adapter.tickCountdown()==0)return;
            sendEmptyMessageDelayed(1,1000);
        }
    }

    private void payImmediately() {
        PayParams params = new PayParams();
        params.orgId = bookOrder.orgid;
        // orderId here comes from the row's id, while case 189 uses the ddid from the response.
        params.orderId = bookOrder.id;
        params.treatFee = bookOrder.treatfee;
        params.time = bookOrder.getTime();
        ActivityNavigator.openWithData(HosPayRegistrationActivity.class, params);
    }
}
