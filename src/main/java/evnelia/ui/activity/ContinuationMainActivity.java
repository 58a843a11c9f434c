/*
 * Runs the online prescription-continuation home screen: a banner carousel, a header with a "more"
 * link, navigation shortcuts and the user's latest continuation record. On create, the banner is
 * requested, and its result (code 300) caches the banner and falls through to doRequest, whose
 * result (126) fills the list. The other results are also routed through OnBack by request code:
 * payment, hospital lookup, the prescription list and completion. The medicine-pickup dialogs
 * record their kind in DialogType, and onDialogBack reads it to decide whether to send the
 * completion request for the stored continuation record. A delivery address arrives through
 * ExpressAddEvent and is sent with that record's id, so a 126 result must have set continuation
 * first.
 */
package evnelia.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.ArrayList;
import java.util.List;

import evnelia.R;
import evnelia.net.manager.continuation.ContinuationCompleteManager;
import evnelia.net.manager.continuation.ContinuationUnpaidManager;
import evnelia.net.manager.continuation.ContinuationsManager;
import evnelia.net.manager.continuation.DrugDeliveryManager;
import evnelia.net.request.homebanner.HomeBannerTask;
import evnelia.net.request.hospitals.HospitalTask;
import evnelia.net.request.payment.OnlinePaymentTask;
import evnelia.net.res.continuation.ContinuationsRes;
import evnelia.net.res.homebanner.SysAdSetting;
import dranodor.net.res.hos.YyghYyxx;
import evnelia.net.res.payment.OnlinePaymentRes;
import evnelia.net.res.prescriptions.PrescriptionsHosRes;
import evnelia.ui.activity.apply.ApplyContinuationActivity;
import evnelia.ui.activity.pay.PayPrescriptionActivity;
import evnelia.ui.activity.prescription.photo.PhotoPresDetailsActivity;
import evnelia.ui.activity.prescription.photo.PhotoPrescriptionActivity;
import evnelia.ui.adapter.continuation.ContinuationAdapter;
import evnelia.ui.view.EvneLiaBannerRl;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ArrayUtil;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.EventMessage;
import modulebase.ui.view.dialog.HintDialog;

import lorrizo.net.res.express.ExpressAddrRes;
import lorrizo.ui.event.ExpressAddEvent;
import lorrizo.ui.activity.express.ExpressAddrOptionActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 续方申请首页
 */
public class ContinuationMainActivity extends MBaseNormalBar implements
        View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Shows the header plus at most one continuation row; when the query returns nothing it is
     * hidden and tv_empty is shown instead.
     */
    private RefreshList lv;
    private TextView tv_empty;

    //续方管理器
    private ContinuationsManager continuationsManager;
    private ContinuationUnpaidManager continuationUnPaiedsManager;
    //处方医院管理器
    private HospitalTask hospitalsManager;
    //获取首页图片
    private HomeBannerTask homeBannerManger;
    //在线支付费用管理器
    private OnlinePaymentTask paymentHospitalManager;
    //发药到家
    private DrugDeliveryManager drugDeliveryManager;
    //续方完成管理器
    private ContinuationCompleteManager completeManager;
    //处方集合
    private List<PrescriptionsHosRes> prescriptionsList;
    private EvneLiaBannerRl mBannerRl;
    private TextView mConsulDeptPriceTv;
    //续方记录
    private ContinuationsRes continuation;
    //展示对话框
    private HintDialog dialogHospitalMedicineHint;
    private HintDialog hospitalConfirmReceiptHintDialog;
    //允许续方但未取药对话框
    private HintDialog dialogUnpaiedHint;
    //到院取药
    private HintDialog dialogHospitalHint;
    HintDialog dialogCompleteHint;
    //对话框显示类型
    public int DialogType = -1;
    private ContinuationAdapter mainAdapter;
    /**
     * First entry of the 2223 result; its yymc and yydz fill the text of the pickup and
     * pay-at-hospital dialogs.
     */
    private YyghYyxx hospital;
    /**
     * In the 2223 branch, 0 opens the pay-at-hospital dialog and any other value opens the pickup
     * dialog.
     */
    private int hospitalType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evnelia_activity_continuation_main, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "在线续方");
        initViews();
        initHeadView();
        //轮播图调用
        homeBannerManger = new HomeBannerTask(this);
        homeBannerManger.request();
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops events from reaching this activity once it is destroyed.
        EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the record whenever the user comes back to this screen, so changes made in other
        // screens show up.
        doRequest();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(EventMessage event) {
        // Events aimed at other screens are ignored; only those targeting this class name trigger
        // a reload.
        if (!event.isTarget(getClass().getName())) return;
        doRequest();
    }


    /**
     * 发药到家，填写送药信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ExpressAddEvent event) {
        if (!event.isTarget(getClass().getName())) return;
        // Forwards the address carried by the event to the delivery request for the current
        // record.
        drugDeliveryData(event);
    }

    private void initViews() {
        mBannerRl = (EvneLiaBannerRl) findViewById(R.id.banner_rl);
        tv_empty = (TextView) findViewById(R.id.tv_empty);

        // 绑定设置点击事件
        findViewById(R.id.my_prescription_tv).setOnClickListener(this);
        findViewById(R.id.medication_consultation_tv).setOnClickListener(this);
        findViewById(R.id.personal_center_tv).setOnClickListener(this);

        mConsulDeptPriceTv = (TextView) findViewById(R.id.consul_dept_price_tv);
        mConsulDeptPriceTv.setOnClickListener(this);
        lv = (RefreshList) findViewById(R.id.lv);
        mainAdapter = new ContinuationAdapter(activity);
        //set就诊条目点击事件
        lv.setOnItemClickListener(this);
        // The header takes list position 0, so every adapter index is one less than its list
        // position; onItemClick compensates.
        lv.addHeaderView(initHeadView());
        lv.setAdapter(mainAdapter);

    }


    /**
     * 顶部布局
     */
    private View initHeadView() {
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_continuation_main_head, null);
        //顶部布局添加更多点击事件
        headView.findViewById(R.id.more_fl).setOnClickListener(this);
        return headView;
    }


    @Override
    protected void doRequest() {
        super.doRequest();
        if (continuationsManager == null) continuationsManager = new ContinuationsManager(this);
        // Resetting to page 0 makes each refresh reload from the start instead of paging onward.
        continuationsManager.setPage(0);
        continuationsManager.request();
    }

    @Override
    protected void onClick(int viewId) {
        super.onClick(viewId);
        if (viewId == R.id.consul_dept_price_tv) {//我要续方
            ActivityNavigator.startActivity(ApplyContinuationActivity.class);
        } else if (viewId == R.id.my_prescription_tv || viewId == R.id.more_fl) {
            ActivityNavigator.startActivity(PhotoPrescriptionActivity.class);
        } else if (viewId == R.id.medication_consultation_tv) {
            ActivityNavigator.startActivity(application.findClass("MedicalDocsActivity"),new String[]{"","","1"});
        } else if (viewId == R.id.personal_center_tv) {
            ActivityNavigator.startActivity(application.findClass("MainActivity"),new String[]{"3"});
            // Closes this screen after opening the main screen.
            finish();
        }
    }

    @Override
    public void OnBack(int requestCode, Object t, String s, String obj) {
        switch (requestCode) {
            // There is no break here: after the banners are saved, control falls into the 210/240
            // branch, so a banner response leads to doRequest and then to the 126 list result.
            case 300://首页轮播图
                List<SysAdSetting> settings = (List<SysAdSetting>) t;
                setDataSave(settings);
                //获取我的续方
            case 210:
            case 240:
                doRequest();
                break;
            case 301:
            // These codes go to the base handler and return at once, so the base call at the end
            // of the method does not run a second time.
            case 2224:
                super.OnBack(requestCode, t, s, obj);
                return;
            case 200://在线支付
                dialogDismiss();
                // Hands the order id and the amount from the payment result to the payment screen.
                ActivityNavigator.startActivity(PayPrescriptionActivity.class, new String[]{((OnlinePaymentRes) t).ddid, ((OnlinePaymentRes) t).amount, "1"});
                break;
            case 201:
                // Hides the progress dialog before handing the failure to the base handler, then
                // returns.
                dialogDismiss();
                super.OnBack(requestCode, t, s, obj);
                return;
            case 2223:
                List<YyghYyxx> hospitals = (List<YyghYyxx>) t;
                if (hospitals == null) {
                    hospitals = new ArrayList<>();
                }
                // Only the first hospital in the result is used.
                hospital = hospitals.get(0);
                if (hospitalType == 0) {
                    dialogHospitalHint();
                } else {
                    goHospitalMedicineDialog();
                }
                // The message is blanked before it reaches the base handler at the end of the
                // method.
                s = "";
                break;
            case 230:
                prescriptionsList = (List<PrescriptionsHosRes>) t;
                takeMedicine();
                s = "";
                break;
            case 125://查询失败
                loadingFailed();
                break;
            case 126://查询成功
                List<ContinuationsRes> mainList = (List<ContinuationsRes>) t;
                if (mainList == null || mainList.size() == 0) {
                    lv.setVisibility(View.GONE);
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    lv.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                    mainAdapter.getList().clear();
                    // Only the first record is shown even when more arrive; with three records the
                    // list gets one row, and that same record is kept in continuation for the
                    // completion and delivery requests.
                    mainAdapter.addData(mainList.subList(0, 1));
                    continuation = mainList.get(0);
                }
                loadingSucceed();
                break;
        }
        super.OnBack(requestCode, t, s, obj);
    }

    /**
     * 轮播图存储本地
     */
    private void setDataSave(List<SysAdSetting> list) {
        List<SysAdSetting> onlist = list;
        // A non-null list from the server is cached; a null list falls back to the cached copy; if
        // both are null the banner is left unchanged.
        if (onlist != null) ArrayUtil.save(onlist, ArrayUtil.KEY_HOME_BANNER);
        if (onlist == null) onlist = (List<SysAdSetting>) ArrayUtil.load(ArrayUtil.KEY_HOME_BANNER);
        if (onlist == null) return;
        mBannerRl.setContent(application);
        mBannerRl.setData(onlist);
    }

    public void setHospitalData() {
        if (hospitalsManager == null) hospitalsManager = new HospitalTask(this);
        hospitalsManager.setCityId(null);
        hospitalsManager.request();
    }


    /**
     * 续方完成数据请求
     */
    private void continuationComplete() {
        if (completeManager == null) {
            completeManager = new ContinuationCompleteManager(this);
        }
        // Uses the record stored by the last 126 result, so that result must have arrived before
        // this runs.
        completeManager.setContinuationId(continuation.getId());
        completeManager.request();
        dialogShow();

    }

    /**
     * 续方完成提示窗
     */
    private void continuationCompleteDialog() {
        if (dialogCompleteHint == null) dialogCompleteHint = new HintDialog(activity);
        // Type 4 makes a second-button press in onDialogBack send the completion request.
        DialogType = 4;
        dialogCompleteHint.setMessage("您是否已经收到药品并确认无误");
        dialogCompleteHint.setTitle("确认收到");
        dialogCompleteHint.setButtons("取消", "已收到药");
        dialogCompleteHint.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialogCompleteHint.setCallback(this);
        dialogCompleteHint.show();
    }


    /**
     * 拿药处理
     */
    private void takeMedicine() {
        //查询处方列表与我的续方匹配，如果有处方，弹出匹配框
        if (prescriptionsList != null && prescriptionsList.size() != 0) {
            // Example: with prescriptions [A, B] and a previous number equal to B's, i=0 is
            // neither a match nor the last index; i=1 matches, shows the dialog and breaks. With
            // no match, i=1 is the last index and the delivery-address screen opens instead.
            for (int i = 0; i < prescriptionsList.size(); i++) {
                if (prescriptionsList.get(i).chufangdh.equals(continuation.getPreviousPrescriptionNo())) {
                    dialogUnpaiedHint();
                    break;
                }
                if (i == prescriptionsList.size() - 1) {
                    //没有匹配处方，跳到拿药方式去配送到家
                    ActivityNavigator.startActivity(ExpressAddrOptionActivity.class);
                }
            }
        } else {
            //没有处方，跳到拿药方式去配送到家
            ActivityNavigator.startActivity(ExpressAddrOptionActivity.class);
        }
    }

    /**
     * 发药到家数据准备
     *
     * @param event 数据
     */
    private void drugDeliveryData(ExpressAddEvent event) {
        if (drugDeliveryManager == null) {
            drugDeliveryManager = new DrugDeliveryManager(this);
        }
        ExpressAddrRes addrRes = event.data;
        // Delivery is tied to the current record's id together with the contact, area code and
        // address of the chosen address.
        drugDeliveryManager.setData(continuation.getId(), addrRes.mobile, addrRes.name, addrRes.areaCode, addrRes.address);
        drugDeliveryManager.request();
        dialogShow();

    }

    /**
     * 展示到本院取药提示窗
     */
    private void goHospitalMedicineDialog() {
        DialogType = 2;
        if (dialogHospitalMedicineHint == null) {
            dialogHospitalMedicineHint = new HintDialog(activity);
        }
        dialogHospitalMedicineHint.setMessage("您可以携带相关就医证件，前往" + hospital.yymc + "取药。或者您也可以选择“送药到家");
        dialogHospitalMedicineHint.setButtons("我已取药", "我知道了");
        // ARGB colours for the two buttons: opaque red and grey.
        dialogHospitalMedicineHint.setButtonColors(0xFFFF4859, 0xFF999999);
        dialogHospitalMedicineHint.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialogHospitalMedicineHint.setCallback(this);
        dialogHospitalMedicineHint.show();
    }

    /**
     * //展示到院取药提示窗
     */
    private void dialogHospitalHint() {
        if (dialogHospitalHint == null) dialogHospitalHint = new HintDialog(activity);
        dialogHospitalHint = new HintDialog(activity);
        dialogHospitalHint.setCallback(this);
        dialogHospitalHint.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialogHospitalHint.setSingleButton(true);
        // The hospital address comes first, then on a new line the hospital name.
        dialogHospitalHint.setMessage("请到" + hospital.yydz + "\n" + hospital.yymc + "支付并取药");
        dialogHospitalHint.setTitle("到院支付");
        dialogHospitalHint.setButtons(null, "确定");
        dialogHospitalHint.show();

    }

    /**
     * 展示允许续方但未取药提示框
     */
    private void dialogUnpaiedHint() {
        if (dialogUnpaiedHint == null) dialogUnpaiedHint = new HintDialog(activity);
        dialogUnpaiedHint = new HintDialog(activity);
        dialogUnpaiedHint.setTitle("该处方已发药");
        dialogUnpaiedHint.setMessage("若您已到院取走药品，请勿重复申请配送。\n如有疑义请联系客服处理。");
        dialogUnpaiedHint.setCallback(this);
        dialogUnpaiedHint.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        dialogUnpaiedHint.setSingleButton(true);
        dialogUnpaiedHint.setButtons(null, "我知道了");
        dialogUnpaiedHint.show();
        //续方完成数据请求
        continuationComplete();
    }


    /**
     * 跳到处方详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header, so a tap on it does nothing.
        if (position < 1) return;
        ActivityNavigator.openWithData(PhotoPresDetailsActivity.class, (ContinuationsRes) mainAdapter.getItem(position - 1));
    }

    @Override
    public void onDialogBack(int requestCode, int which, String... obj) {
        // Flow: the pickup dialog (type 2) leads, on which 1, to the picked-up confirmation (type
        // 3); on that dialog or on the received dialog (type 4), which 2 sends the completion
        // request.
        if (DialogType == 2 && which == 1) {//我已取药
            hospitalConfirmReceiptDialog();
        }

        if (DialogType == 3 && which == 2) {//已取走药
            continuationComplete();
        }

        if (DialogType == 4 && which == 2) {//确认收到药
            continuationComplete();
        }
    }

    /**
     * 展示确认收到提示窗
     */
    private void hospitalConfirmReceiptDialog() {
        if (hospitalConfirmReceiptHintDialog == null)
            hospitalConfirmReceiptHintDialog = new HintDialog(activity);
        // Setting type 3 here sends the next dialog callback to the completion branch.
        DialogType = 3;
        hospitalConfirmReceiptHintDialog.setTitle("确认收到");
        hospitalConfirmReceiptHintDialog.setMessage("您是否已经到医院取走了药品？");
        hospitalConfirmReceiptHintDialog.setButtons("取消", "已取走药");
        hospitalConfirmReceiptHintDialog.setCallback(this);
        hospitalConfirmReceiptHintDialog.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        hospitalConfirmReceiptHintDialog.show();
    }
}
