/*
 * Drives a home screen that combines an ad banner, the first of the patient's orders, and an
 * eight-page pager of department listings. The pager has one undated page and one page for each of
 * the next seven days. Network tasks answer through OnBack with a numeric result code, and each
 * branch updates the views or starts the next task. Sign-in, pay, zero-fee pay, cancel and
 * evaluate all act on bookOrder, which the adapter's OrderListener sets before starting them. One
 * shared HintDialog serves the cancel, service-phone and sign-in prompts, and dialogTypes tells
 * onDialogBack which prompt was answered.
 */
package mroom.ui.activity;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatter;
import com.library.baseui.util.date.WeekHelper;
import com.library.baseui.utils.number.NumberParser;
import com.library.baseui.view.page.ViewPagerNotSlide;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ArrayUtil;
import modulebase.nav.ToastUtil;
import modulebase.net.code.CommentRequest;
import modulebase.ui.action.MBaseNotBar;
import modulebase.ui.adapter.MBasePageAdapter;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.ui.event.EvaluateEvent;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.bar.AppBarLayoutCustom;

import lorrizo.net.room.ZeroPayManager;

import mroom.R;
import mroom.net.home.HomeAdTask;
import mroom.net.order.CancelOrderTask;
import mroom.net.order.MyOrdersTask;
import mroom.net.order.OrderCallNumberTask;
import mroom.net.order.OrderSignTask;
import mroom.net.pay.PrePayTask;
import mroom.net.res.account.IndexDataVO;
import mroom.net.res.order.GhBespeakList;
import mhos.net.res.registered.DeptsMinorRes;
import mroom.ui.activity.doc.MRoomDocSearchActivity;
import mroom.ui.activity.order.MRoomOrderActivity;
import mroom.ui.activity.order.MRoomOrderDetailActivity;
import mroom.ui.activity.pay.MRoomFastPayRegistrationActivity;
import mroom.ui.activity.pay.MRoomPayRegistrationActivity;
import mroom.ui.activity.registered.ZeroPaySucceedActivity;
import mroom.ui.activity.waiting.MRoomWaitingActivity;
import mroom.ui.adapter.order.MRoomOrderAdapter;
import mroom.ui.bean.MRoomPayData;
import mroom.ui.items.ItemBespeak;
import mroom.ui.registered.dept.RegisterDeptPage;
import mroom.ui.popup.option.DeptOptionPopup;
import mroom.ui.view.MRoomBannerRl;
import mroom.ui.view.MRoomTab;

import mvideo.net.res.video.VideoInfo;
import mvideo.ui.t3video.VideoHelper;
import mvideo.ui.t3video.manager.VideoLauncher;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MRoomHomeActivity extends MBaseNotBar {

    private ViewPagerNotSlide viewPager;
    private DeptsMinorRes dept;
    private ImageView roomBackIv;
    private String timeWork;
    /**
     * Order list loader; doRequest restarts its paging at the first page before each request.
     */
    private MyOrdersTask listManager;
    private OrderSignTask orderSignManager;
    private OrderCallNumberTask orderCallNumberManager;
    private CancelOrderTask cancelManager;
    /**
     * Reused buffer of order ids for the call-number request, cleared before each fill.
     */
    private ArrayList<String> orderIds = new ArrayList<>();
    /**
     * Set on the first app bar callback so the scrim setup runs only once.
     */
    private boolean init;
    private MBasePageAdapter adapter;
    private SwipeRefreshLayout swipeRefresh;
    private MRoomBannerRl bannerRl;
    private AppBarLayoutCustom barLayout;
    private CollapsingToolbarLayout collapsingTool;
    private TextView titleTv;
    private TextView deptsTv;
    private PrePayTask prePayManager;
    private ZeroPayManager zeroPayManager;
    private CommentRequest systemCommentListinfoManager;
    /**
     * Cached service phone; the literal "nothing" marks an empty lookup, so later taps toast
     * instead of requesting again.
     */
    private String helperPhone;
    private MRoomOrderAdapter roomOrderAdapter;
    private RecyclerView viewRv;
    private HintDialog dialogHint;
    /**
     * Order targeted by the latest sign-in, pay, cancel or evaluate action; several OnBack
     * branches and the evaluate event dereference it, so it has to be set before those tasks
     * start.
     */
    private GhBespeakList bookOrder;
    /**
     * Which prompt the shared dialog shows: 0 cancel, 1 service call, 2 sign-in notice; -1 until
     * the first prompt.
     */
    public int dialogTypes = -1;
    private DeptOptionPopup popupDeptOption;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mroom_activity_homme, true);
        viewRv = (RecyclerView) findViewById(R.id.view_rv);
        viewRv.setLayoutManager(new LinearLayoutManager(this));
        roomOrderAdapter = new MRoomOrderAdapter(this);
        roomOrderAdapter.setOnOrderListener(new OrderListener());
        viewRv.setAdapter(roomOrderAdapter);
        findViewById(R.id.look_all_tv).setOnClickListener(this);
        findViewById(R.id.main_make_tv).setOnClickListener(this);
        findViewById(R.id.main_treat_tv).setOnClickListener(this);
        findViewById(R.id.main_me_tv).setOnClickListener(this);
        findViewById(R.id.main_doc_pipe_et).setOnClickListener(this);
        findViewById(R.id.immediate_tv).setOnClickListener(this);
        roomBackIv =  (ImageView) findViewById(R.id.room_back_iv);
        roomBackIv.setOnClickListener(this);
        roomBackIv.setVisibility(View.VISIBLE);
        bannerRl = (MRoomBannerRl) findViewById(R.id.banner_rl);
        deptsTv = (TextView) findViewById(R.id.depts_tv);
        deptsTv.setOnClickListener(this);
        collapsingTool = (CollapsingToolbarLayout) findViewById(R.id.collapsing_tool);
        titleTv =  (TextView) findViewById(R.id.main_title_tv);
        viewPager = (ViewPagerNotSlide) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        barLayout = (AppBarLayoutCustom) findViewById(R.id.bar_layout);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.sr);
        swipeRefresh.setOnRefreshListener(new RefreshListener());
        barLayout.setAppBarChangeListener(new AppBarOffsetListener());
        listManager =new MyOrdersTask(this);
        // hzId is null when logged out, so the order query is set up without a patient id.
        String hzId = isLogin ? application.getCurrentUser().id : null;
        listManager.setHzidAndOrderState(hzId);
        bannerRl.setSwipeLayout(swipeRefresh);
        setLayoutRefresh(swipeRefresh);
        setViewPager();
        // Shows cached ads straight away, before HomeAdTask's fresh request completes.
        setData(null);
        new HomeAdTask(this).request();
        doRequest();
        // Registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        dialogHint = new HintDialog(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ItemBespeak event){
        // Events aimed at other screens are ignored; a matching one reloads the order list from
        // its first page.
        if (!event.isTarget(getClass().getName())) return;
        doRequest();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(EvaluateEvent event){
        if (!event.isTarget(getClass().getName())) return;
        if(event.type == 1){
            // Changes only bookOrder, the order last touched by sign-in, pay, cancel or evaluate, so the
            // adapter updates that row alone.
            bookOrder.ddzt = "12";
            roomOrderAdapter.setOrderUpdate(bookOrder);
        }
    }

    /** 获取选择的科室详情 */
    public DeptsMinorRes getDept() {
        return dept;
    }

    @Override
    protected void doRequest() {
        // Restarting at the first page makes a refresh load the list from the start.
        listManager.resetPage();
        listManager.request();
    }


    /**
     * Every tapped shortcut except the department picker and the back button comes here;
     * logged-out users are sent to the login screen, found by class name, and get a toast,
     * whatever they tapped.
     */
    private void loginCheck(int id) {
        if (!isLogin) {
            ActivityNavigator.startActivity(application.findClass("MAccountLoginActivity"));
            ToastUtil.showToast("请先登录");
        } else if (id == R.id.main_doc_pipe_et) {
                ActivityNavigator.startActivity(MRoomDocSearchActivity.class);
        }
        else if(id == R.id.main_make_tv){
                ActivityNavigator.startActivity(MRoomOrderActivity.class);
        }
        else if (id == R.id.look_all_tv) {
                ActivityNavigator.startActivity(MRoomOrderActivity.class);
        } else if (id == R.id.main_treat_tv) {
                ActivityNavigator.startActivity(application.findClass("MePreActivity"));
        } else if (id == R.id.main_me_tv) {//我的
                // The main screen opens with argument "3" and this activity finishes, so back does
                // not return here.
                ActivityNavigator.startActivity(application.findClass("MainActivity"),new String[]{"3"});
                this.finish();
        }else if(id == R.id.order_card){
                ActivityNavigator.openWithData(MRoomOrderDetailActivity.class,bookOrder);
        }else if(id == R.id.order_cancel_card){
                orderCancel();
        }else if(id == R.id.immediate_tv){
            ActivityNavigator.startActivity(application.findClass("HospitaliPatQueryActivity"),new String[]{"6"});
        }

    }

    @Override
    protected void onClick(int id) {
        if(id == R.id.depts_tv){
                // The popup is built on first tap and reused; this activity is its callback and
                // receives onPopupBack.
                if (popupDeptOption == null) {
                    popupDeptOption = new DeptOptionPopup(this);
                    popupDeptOption.setCallback(this);
                }
                popupDeptOption.showLocation(Gravity.BOTTOM);
        }else if (id == R.id.room_back_iv) {
            onBackPressed();
        } else {
            loginCheck(id);
        }
    }

    @Override
    public void onPopupBack(int what, int type, Object result) {
        // Type 0 carries a plain label and clears dept; type 1 carries a DeptsMinorRes that
        // becomes dept; other types change nothing but still dismiss and notify the page.
        switch (type) {
            case 0:
                deptsTv.setText((String) result);
                dept = null;
                break;

            case 1:
                DeptsMinorRes deptsMinorRes = (DeptsMinorRes) result;
                deptsTv.setText(deptsMinorRes.deptName);
                dept = deptsMinorRes;
                break;
            default:
        }

        popupDeptOption.dismiss();
        // Passes the visible position to that page's onOption after the selection changes.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void OnBack(int what, Object result, String error, String msg) {
        // Each case matches a task's result code. After the switch, every path dismisses the
        // loading dialog, stops the refresh spinner and forwards to the base class with an empty
        // message. The one exception is the zero-fee return in 2367.
        switch (what) {
            case 3:
                List ads = (List) result;
                // A null ad list becomes empty, so the banner and the cache still get a list.
                List adsList = ads == null ? new ArrayList<>() : ads;
                IndexDataVO indexData = new IndexDataVO();
                indexData.adsettings = adsList;
                setData(indexData);
                // Saved under the key setData reads, so the next launch shows these ads before the
                // network answers.
                ArrayUtil.save(indexData, ArrayUtil.CACHE_KEY);
                break;

            case 227:
                dialogDismiss();
                ToastUtil.showToast(error);
                break;

            case 228:
                dialogDismiss();
                // The success text replaces error so the base OnBack receives it; the reload then
                // shows the signed-in state.
                error = "签到成功";
                doRequest();
                break;

            case 900:
                loadingSucceed();
                List dataList = (List) result;
                roomOrderAdapter.setNumbersData(dataList);
                dialogDismiss();
                break;

            case 901:
            case 7031:
                ToastUtil.showToast(error);
                loadingFailed();
                break;

            case 1327:
            case 2368:
                ToastUtil.showToast(error);
                dialogDismiss();
                break;

            case 1328:
                // Zero-fee payment finished: the success screen gets bookOrder's ksid, ysid and
                // ddid.
                ActivityNavigator.startActivity(ZeroPaySucceedActivity.class, new String[]{bookOrder.ksid, bookOrder.ysid, bookOrder.ddid});
                dialogDismiss();
                break;

            case 2328:
                // Sets bookOrder's ddzt to "3" and updates only that row; the success text is
                // passed on as error.
                bookOrder.ddzt = "3";
                roomOrderAdapter.setOrderUpdate(bookOrder);
                error = "取消成功";
                dialogDismiss();
                break;

            case 2367:
                //极速支付
                MRoomPayData bean = (MRoomPayData) result;
                // A fee parsing to zero, e.g. ghf "0", goes to zero-fee pay with the prepay ddid
                // and returns early. This keeps the loading dialog up while that task runs.
                if (NumberParser.parseDouble(bookOrder.ghf) == 0) {
                    zeroManager(bean.ddid);
                    return;
                }

                dialogDismiss();
                // Otherwise the pay screen gets the prepay data with bookOrder's yyid as hosId,
                // plus its wlmzType, ksid and ysid.
                bean.hosId = bookOrder.yyid;
                ActivityNavigator.openWithData(MRoomPayRegistrationActivity.class, bean, bookOrder.wlmzType, bookOrder.ksid, bookOrder.ysid);

                break;

            case 6200:
                dialogDismiss();
                helperPhone = (String) result;
                // An empty phone is stored as "nothing". A later service tap then finds
                // helperPhone non-empty in serviceTel and reaches callHelperDialog, which only
                // toasts, with no second lookup.
                if (TextUtils.isEmpty(helperPhone)) {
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
                List<GhBespeakList> list = (List<GhBespeakList>) result;
                // No orders hides the order block and ends loading. Otherwise only the first order
                // is shown, and call-number info is requested for it.
                if (list == null || list.size() == 0) {
                    findViewById(R.id.look_fl).setVisibility(View.GONE);
                    loadingSucceed();
                } else {
                    findViewById(R.id.look_fl).setVisibility(View.VISIBLE);
                    List<GhBespeakList> tempList = new ArrayList<>();
                    tempList.add(list.get(0));
                    roomOrderAdapter.setData(tempList);
                    orderCallNumberRequest();
                }
                break;

            case 54564:
                VideoInfo info = (VideoInfo) result;
                // Null info skips launching; otherwise the room number and msg go to the video
                // launcher.
                if(info == null) break;
                VideoLauncher.getInstance(getApplicationContext()).launch(this,info.room.roomNo,msg);
                break;
        }
        dialogDismiss();
        swipeRefresh.setRefreshing(false);
        super.OnBack(what, result, error, "");
    }

    /** 顶部*/
    private void setData(IndexDataVO data) {
        // A null argument means load the cached IndexDataVO; with no cache either, the banner is
        // left as it is.
        if (data == null) {
            data = (IndexDataVO) ArrayUtil.load(ArrayUtil.CACHE_KEY);
        }
        if (data == null) return;

        // Logged-out users have their loading state ended here, with only the banner to show.
        if (!isLogin) loadingSucceed();
        bannerRl.setData(data.adsettings);
    }

    private void setViewPager() {

        // Index 0 of dates labels the undated page, and indexes 1-7 label the next seven days by
        // weekday. number holds short dates only for those seven, so it is one entry shorter than
        // dates.
        ArrayList<String> dates = new ArrayList<>();
        dates.add("不限\n日期");
        ArrayList<String> number = new ArrayList<>();

        ArrayList<MBaseViewPage> viewPageList = new ArrayList<>();
        // Page 0 gets a null date string, and pages 1-7 get the date i days ahead in DATE_PATTERN.
        // Every page is built with dept as it stands at that moment.
        viewPageList.add(new RegisterDeptPage(this,0,null,2,dept));
        // Today's date is kept so onResume can rebuild the pages once the day has changed.
        timeWork = DateFormatter.format(new Date(), DateFormatter.DATE_PATTERN);

        for (int i = 1; i < 8; i++) {
            Date date = WeekHelper.dateAfterDays(i);
            dates.add("星期" + WeekHelper.weekdayName(date));
            number.add(DateFormatter.format(date, DateFormatter.SHORT_PATTERN));
            String datesString =  DateFormatter.format(date, DateFormatter.DATE_PATTERN);
            viewPageList.add(new RegisterDeptPage(this,i,datesString,2,dept));
        }

        adapter = new MBasePageAdapter(viewPageList);
        viewPager.setAdapter(adapter);

        MRoomTab tab =(MRoomTab) findViewById(R.id.view_pager_indicator);
        tab.setTabTxt(dates);
        tab.setTabTimes(number);
        tab.setupWithViewPager(viewPager);
        tab.setTabMain();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the adapter's timers along with leaving the event bus.
        roomOrderAdapter.cancelTimers();
        EventBus.getDefault().unregister(this);
    }

    class AppBarOffsetListener implements AppBarLayoutCustom.AppBarChangeListener {

        @Override
        public void onAppBarChange(AppBarLayout appBarLayout, int state, int offset, int max) {

            if (!init) {
                init = true;
                collapsingTool.setScrimAnimationDuration(200);
                collapsingTool.setContentScrimResource(R.color.colorPrimary);
            }

            // Example with max 300 and textHeight 40: offset -280 leaves currentRange 20, below
            // 40, so alpha is 1 - 20/40 = 0.5. Offset -100 leaves 200, above 40, so alpha is 0. At
            // exactly 40 neither branch fires, and alpha stays abs(offset)/max. A zero title
            // height returns before the division and leaves alpha unchanged.
            float percentage = (float) Math.abs(offset) / max;
            // Pull-to-refresh is enabled only while the bar reports state 1.
            swipeRefresh.setEnabled(state == 1);

            int currentRange = max - Math.abs(offset); //当前滑动的范围
            int textHeight = titleTv.getHeight();

            if (currentRange > textHeight) percentage = 0;
            if (textHeight == 0) return;
            if (currentRange < textHeight) percentage = 1 - (float) currentRange / textHeight;
            titleTv.setAlpha(percentage);
        }
    }

    class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            // Reloads both the order list and the visible page; the cast holds because
            // setViewPager fills the adapter only with RegisterDeptPage.
            doRequest();
            ((RegisterDeptPage) adapter.pagers.get(viewPager.getCurrentItem())).doRequest();
        }
    }

    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            MRoomHomeActivity.this.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Shared by the pager listener and the department popup: the page at that position gets
     * onOption with its own index.
     */
    public void onPageSelected(int position) {
        MBaseViewPage currentPage = adapter.pagers.get(position);
        currentPage.onOption(position);
    }

    private void orderCancel(){
        // dialogTypes is set to 0 before showing, so a confirm in onDialogBack cancels bookOrder.
        dialogTypes = 0;
        dialogHint.setCallback(this);
        dialogHint.setContent("取消预约",
                "取消预约后无法撤销。如有退费将会在10个工作日内退回您的支付账户。",
                "我再想想","确定取消");
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setMessageColor(-10066330);
        dialogHint.setButtonColors(-6710887, -47015);
        dialogHint.setCancelable(false);
        dialogHint.show();
    }
    private void callHelperDialog(){
        // The "nothing" marker means no number exists; otherwise the dialog offers to call it,
        // with dialogTypes 1.
        if ("nothing".equals(helperPhone)) {
            ToastUtil.showToast("抱歉，暂未开通");
        } else {
            dialogTypes = 1;
            dialogHint.setTitle("");
            dialogHint.setMessage("拨打客服电话\n\n" + helperPhone);
            dialogHint.setButtons("取消", "拨打");
            dialogHint.setGravity(Gravity.CENTER);
            dialogHint.setCallback(this);
            dialogHint.setCancelable(false);
            dialogHint.show();
        }
    }

    /**
     * Tells the user to sign in on the jzrq day, with a single button; dialogTypes 2 marks this
     * prompt.
     */
    private void dialogSingIn(String jzrq){
        dialogTypes = 2;
        dialogHint.setCallback(this);
        dialogHint.setGravity(Gravity.CENTER);
        dialogHint.setCancelable(true);
        dialogHint.setMessage("请在" + jzrq + "当天签到");
        dialogHint.setTitle("未到签到时间");
        dialogHint.setCancelable(true);
        dialogHint.setButtons(null, "我知道了");
        dialogHint.show();
    }

    @Override
    public void onDialogBack(int which, int clickIntex, String... text) {
        super.onDialogBack(which, clickIntex, text);
        // The dialog is dismissed on every click; index 1 ends here, and any other index runs the
        // action picked by dialogTypes.
        dialogHint.dismiss();
        if (clickIntex == 1) return;


        if(dialogTypes == 0){
            if(cancelManager == null){
                cancelManager = new CancelOrderTask(this);
            }
            // Orders whose getWlmzSateType() is 1 are cancelled through setHosOrderIds, and others
            // through cancelOrder, both with bookOrder's yyid and ddid.
            if(bookOrder.getWlmzSateType() == 1){
                cancelManager.setHosOrderIds(bookOrder.yyid,bookOrder.ddid);
            }else {
                cancelManager.cancelOrder(bookOrder.yyid,bookOrder.ddid);
            }
            cancelManager.request();

            // The loading dialog stays up until the cancel result arrives.
            dialogShow();
        }else if(dialogTypes == 1){
            ActivityNavigator.callPhone(helperPhone);
        }else if(dialogTypes == 2){

        }
    }

    private void serviceTel(){

        // The number is fetched only while none is cached; the answer returns through OnBack,
        // which opens the call dialog.
        if (TextUtils.isEmpty(helperPhone)) {
            dialogShow();
            if (systemCommentListinfoManager == null)
                systemCommentListinfoManager = new CommentRequest(this);
            systemCommentListinfoManager.setTelNumKey();
            systemCommentListinfoManager.request();
        } else {
            callHelperDialog();
        }
    }

    private void orderCallNumberRequest(){
        // Nothing shown means nothing to ask about, so loading just ends.
        if (roomOrderAdapter.getData().size() == 0) {
            loadingSucceed();
            return;
        }

        // Collects ddid of each shown row; a new task is built on every call.
        orderIds.clear();
        for (GhBespeakList bespeak : roomOrderAdapter.getData()) {
            orderIds.add(bespeak.ddid);
        }
        orderCallNumberManager = new OrderCallNumberTask(this);
        orderCallNumberManager.setOnlineOutpatientIds(orderIds);
        orderCallNumberManager.request();
    }

    public void zeroManager(String orderId) {
        if(zeroPayManager == null){
            zeroPayManager = new ZeroPayManager(this);
        }
        // Needs bookOrder already set, since the pay id is built from its wlmzType together with
        // the given order id.
        zeroPayManager.buildPayId(bookOrder.wlmzType, orderId);
        zeroPayManager.request();
    }


    private void signIn(String orderId) {
        // The sign-in task is created once and reused; the loading dialog stays until its result.
        if(orderSignManager == null){
            orderSignManager = new OrderSignTask(this);
        }
        orderSignManager.setOrderId(orderId);
        orderSignManager.request();
        dialogShow();
    }



    @Override
    protected void onResume() {
        super.onResume();
        String nowTime = DateFormatter.format(new Date(), DateFormatter.DATE_PATTERN);
        // Resuming on a later day no longer matches timeWork, so the pager is rebuilt with new day
        // tabs, and setViewPager resets timeWork.
        if (!TextUtils.isEmpty(timeWork) && !timeWork.equals(nowTime)) {
            setViewPager();
        }
    }

    private void prePayNumber(GhBespeakList bespeak) {
        // The order becomes bookOrder, then one of four pay paths runs. State type 1 runs
        // PrePayTask, whose result picks zero-fee pay or the pay screen. A zero fee pays at once.
        // IsWlmz orders open the fast pay screen, and others open the regular pay screen with a
        // bean built here.
        this.bookOrder = bespeak;
        dialogShow();
        if (1 == bespeak.getWlmzSateType()) {
            if (prePayManager == null) prePayManager = new PrePayTask(this);
            prePayManager.setPrePaymentParams(bespeak.hzid, bespeak.yyid, bespeak.numid, bespeak.jzrid, bespeak.ddid, bespeak.jzkh);
            prePayManager.request();
            return;
        }

        if (NumberParser.parseDouble(bookOrder.ghf) == 0) {
            zeroManager(bookOrder.ddid);
            dialogShow();
            return;
        }

        if (bookOrder.IsWlmz()) {
            // Arguments are ksid, ysid, ddid, yyid and ghf, followed by the literal "1".
            ActivityNavigator.startActivity(MRoomFastPayRegistrationActivity.class, new String[]{bookOrder.ksid, bookOrder.ysid, bookOrder.ddid, bookOrder.yyid, bookOrder.ghf, "1"});
        } else {
            MRoomPayData bean = new MRoomPayData();
            bean.orderid = bespeak.ddid;
            bean.idcard = bespeak.zjhm;
            bean.regfee = bespeak.ghf;
            bean.hosId = bespeak.yyid;
            bean.isWlmz = bespeak.isWlmz;
            ActivityNavigator.openWithData(MRoomPayRegistrationActivity.class, bean);
        }
    }

    class OrderListener implements MRoomOrderAdapter.OrderListener {
        @Override
        public void onEnterVideo(boolean isCall, GhBespeakList order) {
            // A call in progress releases the video helper; otherwise the waiting screen opens
            // with ksid, ysid, ddid, "0" and hzid.
            if (isCall) {
                VideoHelper.release();
            } else {
                ActivityNavigator.startActivity(MRoomWaitingActivity.class,
                        new String[]{order.ksid, order.ysid, order.ddid, "0",order.hzid});
            }
        }

        /**支付*/
        @Override
        public void onPayClick(GhBespeakList order) {
            // Orders with state type 1 get the sign-in date notice instead of payment.
            if (order.getOrderSateType() == 1) {
                dialogSingIn(order.getJzrq());
            } else {
                prePayNumber(order);
            }
        }
        /** 查看订单*/
        @Override
        public void onOrderCardClick(GhBespeakList order) {
            ActivityNavigator.openWithData(MRoomOrderDetailActivity.class, order);
        }
        /** 签到 */
        @Override
        public void onSignIn(GhBespeakList order) {
            // Set before either branch so bookOrder tracks this order.
            bookOrder = order;
            if (order.getOrderSateType() == 1) {
                dialogSingIn(order.getJzrq());
            } else {
                signIn(order.ddid);
            }
        }
        /** 客服电话*/
        @Override
        public void onServiceClick(GhBespeakList order) {
            serviceTel();
        }
        /** 取消预约 */
        @Override
        public void onPrimaryAction(GhBespeakList order) {
            // The cancel confirm reads bookOrder, so it is set before the dialog opens.
            bookOrder = order;
            orderCancel();
        }
        /** 评价*/
        @Override
        public void onEvaluate(GhBespeakList order) {
            // An EvaluateEvent of type 1 later marks bookOrder, so it is set before the evaluate
            // screen opens with "-1", ddid and yyid.
            bookOrder = order;
           ActivityNavigator.startActivity(application.findClass("BriroLinEvaluateActivity"),new String[]{"-1",order.ddid,order.yyid});
        }
    }
}
