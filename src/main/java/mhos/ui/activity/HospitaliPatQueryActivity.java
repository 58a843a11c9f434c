/*
 * Shows a chosen hospital and patient, and from there opens the feature screen picked by the
 * "arg0" type code. onCreate reads the type, then lays out and titles the page through
 * onNewIntent. It builds the hospital and card-lookup helpers, registers with EventBus and calls
 * doRequest. The first result in OnBack takes the first hospital and the current user's saved
 * patient, and setCard then asks for that patient's record at that hospital, whose answer sets
 * whether a card is bound. Clicks pass through onCheckData, which needs a hospital, a patient and
 * a bound card before it opens the feature screen. EventBus events and base-class callbacks
 * replace the hospital or patient and call setCard again.
 */
package mhos.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mhos.R;
import mhos.net.outpatientprice.OutpatientPriceTask;
import mhos.net.registered.Hospital;
import dranodor.net.res.hos.YyghYyxx;
import mhos.ui.activity.check.ChecksActivity;
import mhos.ui.activity.examine.ExamineProjectActivity;
import mhos.ui.activity.hospitalized.HospitalizedDetailsActivity;
import mhos.ui.activity.medical.MedicalsActivity;
import mhos.ui.activity.queue.HosQueuesActivity;
import mhos.ui.event.ChooseHospitalEvent;

import modulebase.db.dao.PlusReadDao;
import modulebase.net.res.pat.IllPatRes;
import modulebase.net.res.pat.UserPat;
import modulebase.ui.event.ActionEvent;
import modulebase.ui.view.dialog.HintDialog;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.LogUtil;
import modulebase.nav.ToastUtil;

import lorrizo.net.card.CardHosPatidFind;
import lorrizo.net.res.hos.YyghHzxx;
import lorrizo.ui.activity.cards.CardBaseDataActivity;
import lorrizo.ui.activity.cards.CardBoundRestActivity;
import lorrizo.ui.event.CardEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * patCard and identityCard are not declared in this class, so they come from CardBaseDataActivity
 * along with the request callbacks.
 */
public class HospitaliPatQueryActivity extends CardBaseDataActivity {

    TextView hospitalNameTv, //医院名称
            patNameTv, //姓名
            patPhoneTv, //手机
            patNumberTv, //身份证
            patCardIdTv; //就诊卡号
    /**
     * Set to true only in the 2223 branch of OnBack; it switches doRequest from fetching the
     * hospital list to the card request.
     */
    private boolean isInit;//是否已加载医院并初始化就诊人
    /**
     * This field only holds single-digit codes; the "3-1" to "3-3" codes are passed straight to
     * onCheckData by the check buttons.
     */
    private String type;//全局标记：1 诊间支付 2 住院管家 3 报告查询 4 排队叫号 5 我的申请 6 网络门诊 7 处方检查
    private YyghYyxx hospital;
    private HintDialog dialogHint;
    /**
     * Set only in setPatCompatRecord, and read by onCheckData to decide whether to ask the user to
     * bind a card.
     */
    private boolean isHasIllNumber; //是否绑定就诊卡
    private Hospital hospitalsManager;
    private CardHosPatidFind mCardGetPatKhManager;
    /**
     * Filled on the first saveDefaultPat call and reused after that.
     */
    private UserPat user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_hospitalized_query, true);
        hospitalNameTv = (TextView) findViewById(R.id.hospital_name_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);//姓名
        patPhoneTv = (TextView) findViewById(R.id.pat_phone_tv);//手机
        patNumberTv = (TextView) findViewById(R.id.pat_number_tv);//身份证
        patCardIdTv = (TextView) findViewById(R.id.pat_card_id_tv);//就诊卡号
        //点击事件
        findViewById(R.id.hospital_name_ll).setOnClickListener(this);
        findViewById(R.id.pat_cut_tv).setOnClickListener(this);
        findViewById(R.id.hospital_pat_query_tv).setOnClickListener(this);
        findViewById(R.id.check_examine_query_tv).setOnClickListener(this);
        findViewById(R.id.check_verify_query_tv).setOnClickListener(this);
        findViewById(R.id.check_tj_tv).setOnClickListener(this);
        setBarColor();
        setBarBack();
        // Read before onNewIntent, because that method uses type for visibility and the title and
        // may change it to "4".
        type = getStringExtra("arg0");
        // Calling it by hand applies the same layout rules to the launch intent as to later
        // intents.
        onNewIntent(getIntent());
        hospitalsManager = new Hospital(this);
        mCardGetPatKhManager = new CardHosPatidFind(this);
        // Registered after both helpers exist, because the event handlers reach setCard, which
        // uses mCardGetPatKhManager.
        EventBus.getDefault().register(this);
        doRequest();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void doRequest() {
        // Once initialised, a retry asks for the card data of the held patient and does not reload
        // hospitals.
        if (isInit) {
            onCardFindHosReq(patCard);
        } else {
            // In network-clinic mode, enableShowAll is called before the hospital list is
            // requested.
            if (isWLMZ())
                hospitalsManager.enableShowAll();
            hospitalsManager.request();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The identity check is skipped whenever no patient record is held.
        if (patCard == null)//防未登录
            return;
        //当前页面检查身份证
        onCheckIdentityCard();
    }

    @Override
    public void OnBack(int requestCode, Object response, String msg,
                       String otherMsg) {
        switch (requestCode) {
            case 2223:
                // Cleared so the base class gets an empty message for this code.
                msg = "";
                List<YyghYyxx> list = (List<YyghYyxx>) response;
                // A null list is treated as empty, and both end in loadingFailed.
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (list.isEmpty()) {
                    loadingFailed();
                    break;
                }
                // The first hospital in the list becomes the default; the user can change it later
                // through the picker.
                hospital = list.get(0);
                hospitalNameTv.setText(hospital.yymc);
                //获取已保存信息
                patCard = application.getCurrentUser().patRecord;
                isInit = true;
                setCard();
                // With a bound card or an empty identity card, the page checks identity and is
                // marked loaded; otherwise doRequest runs again, now taking its isInit branch.
                if (isHasIllNumber || TextUtils.isEmpty(identityCard)) {
                    onCheckIdentityCard();
                    loadingSucceed();
                } else {
                    doRequest();
                }
                break;
            case 2224:
                loadingFailed();
                break;
            //得到就诊卡记录
            case 90041:
                setPatCompatRecord((String) response);
                break;
            case 90042:
                dialogDismiss();
                break;
            case 2367://获取下单参数；跳下单页
                // The response is an ID card number; navigation happens only when it is non-empty,
                // but the dialog is dismissed in both cases.
                String idcardno = (String) response;
                if (!TextUtils.isEmpty(idcardno))
                    ActivityNavigator.openWithData(application.findClass("MRoomFastDataActivity"), patCard, idcardno,patCard.getCompatRecordShow(hospital.yyid));
                dialogDismiss();
                break;
            case 2368:
                ToastUtil.showToast(msg);
                dialogDismiss();
                break;
            default:
                break;
        }
        // Runs for every code, the default included, after the local handling.
        super.OnBack(requestCode, response, msg, otherMsg);
    }

    //获取标题
    public String getBarName(String type) {
        // An empty type closes the page and returns null, so the bar title is set to null.
        if (TextUtils.isEmpty(type)) {
            finish();
            return null;
        }
        // Codes outside 1 to 7 leave the title as an empty string.
        String title = "";
        switch (type) {
            case "1":
                title = "诊间支付";
                break;
            case "2":
                title = "住院管家";
                break;
            case "3":
                title = "报告查询";
                break;
            case "4":
                title = "排队叫号";
                break;
            case "5":
                title = "我的申请";
                break;
            case "6":
                title = "网络门诊";
                break;
            case "7":
                title = "处方检查";
        }
        return title;
    }

    //是否是网络门诊
    public boolean isWLMZ() {
        return "6".equals(type);
    }

    @Override
    public void onDialogBack(int dialogId, final int conutId, String... contents) {
        // Only callback id 2 starts the binding request; any other id leaves the dialog result
        // unused.
        if (conutId == 2) {
            dialogShow();
            //请求绑卡参数
            onCanBoundCards(hospital.yyid, patCard);
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String consuId = getStringExtra("consultId");
        // A queue reminder forces queue mode "4", whatever arg0 said, and marks that reminder
        // read.
        if ("QUEUE_NUM_REMIND".equals(consuId)) {
            type = "4";
            PlusReadDao.markRead(this, consuId);
        }

        // Example: type "3" keeps check_ll but hides the main query button, while types 1, 2, 4,
        // 5, 6 and 7 hide check_ll instead.
        if ("1".equals(type) || "2".equals(type) || "4".equals(type) || "7".equals(type)) {
            //诊间支付，住院管家,排队叫号,处方检查 隐藏 附加功能
            findViewById(R.id.check_ll).setVisibility(View.GONE);
        }
        if ("3".equals(type)) {
            findViewById(R.id.hospital_pat_query_tv).setVisibility(View.GONE);

        }
        setBarTvText(1, getBarName(type));
        //我的申请 隐藏 附加功能
        if ("5".equals(type)) {
            findViewById(R.id.check_ll).setVisibility(View.GONE);

        }
        if ("6".equals(type)) {
            findViewById(R.id.check_ll).setVisibility(View.GONE);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ChooseHospitalEvent event) {
        // Events aimed at other classes are ignored.
        if (!event.isTarget(getClass().getName())) return;
        hospital = event.hospital;
        hospitalNameTv.setText(hospital.yymc);
        setCard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(CardEvent event) {
        if (!event.isTarget(getClass().getName())) return;
        // Only card events of type 1 replace the patient.
        if (event.type != 1) return;
        patCard = event.pat;
        setCard();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ActionEvent event) {
        boolean isFor = event.isTarget(this);
        LogUtil.log("-----------", "" + isFor);
        if (!isFor) return;
        // Type 1 adds the card and type 9 sets user info; any other type gets no extra step.
        switch (event.type) {
            case 1:
                addCard(event.data);
                break;
            case 9:
                setUserInfo(event.data);
                break;
        }
        // Every targeted event, of any type, ends by making its data the current patient.
        optionCard(event.data);
    }

    @Override
    protected void optionCard(IllPatRes response) {
        this.patCard = response;
        setCard();
    }

    /**
     * Both patCard and hospital are dereferenced, so both must be set before this runs. The card
     * number label is filled later, in setPatCompatRecord, when the record arrives.
     */
    private void setCard() {
        patNameTv.setText("姓名：" + patCard.commpatName);
        patPhoneTv.setText("手机号：" + patCard.commpatMobile);
        patNumberTv.setText("身份证：" + patCard.commpatIdcard);
        //设置id
        mCardGetPatKhManager.selectHosAndHosPatid(patCard, hospital.yyid);
        dialogShow();
    }

    private void setPatCompatRecord(String patcompatRecord) {
        // 设置就诊卡记录
        patCard.compatRecord = patcompatRecord;
        //设置PatCardId,显示就诊卡号
        patCard.medcardno = patCard.getCompatRecordShow(hospital.yyid);
        patCardIdTv.setText("就诊卡号：" + patCard.getCompatRecordShow(hospital.yyid));
        //当前用户 绑定就诊卡
        isHasIllNumber = patCard.isBindCompatRecord();
        //保存默认就诊人
        saveDefaultPat(patCard);
    }

    //当前就诊人为默认就诊人时 更新保存的用户信息
    public void saveDefaultPat(IllPatRes patRecord) {
        // Loaded once; later calls reuse the same user object.
        if (user == null) {
            user = application.getCurrentUser();
        }
        // Only the user's default patient is written back, through application.setUser; other
        // patients leave the saved user alone.
        if (!user.patRecord.id.equals(patRecord.id)) return;
        user.patRecord = patRecord;
        application.setUser(user);
    }

    @Override
    protected void onCardDefaultUpdate(IllPatRes patRecord) {
        // Updates for a patient other than the one shown are ignored.
        if (!patCard.id.equals(patRecord.id)) return;
        //如果该就诊人为当前操作就诊人 则重新更新信息
        optionCard(patRecord);

    }


    @Override
    protected void onCards(List<YyghHzxx> patCards) {
        // With no cards, binding is requested with an empty string; with one or more, the user
        // goes to CardBoundRestActivity with flag "1".
        if (patCards == null || patCards.size() == 0) {
            onCardBoundReq(patCard, "");
            return;
        }
        //多张卡时请求前往选择绑定参数页
        ActivityNavigator.openWithData(CardBoundRestActivity.class, patCard, hospital.yyid, hospital.yymc, "1");

    }

    @Override
    protected void onClick(int v) {
        if (v == R.id.hospital_name_ll) {
            //网络门诊选择医院时带上标记
            if (isWLMZ()) {
                // The extra "WLMZ" value marks network-clinic mode for the hospital picker.
                ActivityNavigator.startActivity(HospitaOptionlActivity.class, new String[]{ "1","WLMZ"});
            } else
                ActivityNavigator.startActivity(HospitaOptionlActivity.class, new String[]{"1"});
            return;
        }
        if (v == R.id.pat_cut_tv) {
            setInputMethod(false, patNameTv);
            //切换就诊人
            optionPatCards(hospital.yyid);
            return;
        }
        //按当前类型跳转
        if (v == R.id.hospital_pat_query_tv) {
            // The main button uses the page's type, while the three check buttons pass fixed
            // codes.
            onCheckData(type);
            return;
        }
        //检查
        if (v == R.id.check_examine_query_tv) {
            onCheckData("3-1");
            return;
        }

        //检验
        if (v == R.id.check_verify_query_tv) {
            onCheckData("3-2");
            return;
        }
        if(v==R.id.check_tj_tv){
            onCheckData("3-3");
        }


    }


    /**
     * 根据Type 下一步跳转
     */
    public void onCheckData(String type) {
        //没有医院
        if (hospital == null) {
            // The checks run in order: hospital, then patient, then card binding; the first one
            // that fails stops navigation.
            ToastUtil.showToast("请先选择医院 ");
            return;
        }
        //没有患者
        if (patCard == null) {
            ToastUtil.showToast("请先选择就诊人");
            return;
        }
        //如果没有绑定就诊卡
        if (!isHasIllNumber) {
            // The hint dialog is built once and then reused for later prompts.
            if (dialogHint == null) {
                //提示去绑卡
                dialogHint = new HintDialog(this);
                dialogHint.setCallback(this);
                dialogHint.setGravity(Gravity.CENTER);
                dialogHint.setContent("提示", "该就诊人没有绑定就诊卡号，无法执行该操作？", "取消", "去绑卡");
            }
            dialogHint.show();
            return;
        }
        //诊间支付
        if ("1".equals(type)) {
            ActivityNavigator.openWithData(ExamineProjectActivity.class, patCard, hospital.yyid, hospital.yymc);
            return;
        }
        //住院管家
        if ("2".equals(type)) {
            ActivityNavigator.openWithData(HospitalizedDetailsActivity.class, patCard, hospital.yyid, hospital.yymc);
            return;
        }
        //检查 3-1
        if ("3-1".equals(type)) {
            ActivityNavigator.openWithData(ChecksActivity.class, patCard, "1-1", hospital.yyid, hospital.yymc, "inspcettyp_bchao", "检查报告");
            return;
        }
        //检验 3-2
        if ("3-2".equals(type)) {
            ActivityNavigator.openWithData(ChecksActivity.class, patCard, "2", hospital.yyid, hospital.yymc);
            return;
        }
        //体检 3-3
        if ("3-3".equals(type)) {
            ActivityNavigator.openWithData(MedicalsActivity.class, patCard,hospital.yyid,hospital.yymc);
            return;
        }

        //分诊排队叫号
        if ("4".equals(type)) {
            ActivityNavigator.openWithData(HosQueuesActivity.class, patCard, hospital.yyid, hospital.yymc);
            return;
        }
        //我的申请
        if ("5".equals(type)) {
            ActivityNavigator.startActivity(application.findClass("MyApplyListActivity"), new String[]{patCard.id});
            return;
        }
        //切换到网络门诊
        if ("6".equals(type)) {
            // Unlike the other branches this one does not return, but the "7" test below fails for
            // "6", so nothing more happens; the price task is created on first use.
            if (priceManager == null) {
                priceManager = new OutpatientPriceTask(this);
            }
            priceManager.setBookHosId(hospital.yyid);
            priceManager.request();
            dialogShow();
        }
        //处方单查询
        if ("7".equals(type)) {
            ActivityNavigator.openWithData(application.findClass("PrescriptionsActivity"), patCard, hospital.yyid);
            return;
        }
    }

    /**
     * Created lazily in the type "6" branch of onCheckData and reused for later requests.
     */
    private OutpatientPriceTask priceManager;
}
