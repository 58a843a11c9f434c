/*
 * Screen for adding a patient. On create it queries the existing patients and keeps their ID
 * numbers in idCardList to catch duplicates. A chosen or taken ID-card photo is sent as base64 to
 * IdCardManager, and a result fills and locks the name and ID fields. Saving runs getReq, then
 * verifies the SMS code; only after verification does onCodeComplete send AddPatCardTask. Success
 * posts the patient as an ActionEvent and closes the screen. Every reply arrives in OnBack as an
 * action code.
 */
package lorrizo.ui.activity.cards;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.picker.bean.ImageItem;
import com.library.baseui.activity.BaseCompatActivity;
import com.library.baseui.util.check.IdCardUtil;
import com.library.baseui.util.text.SpanHelper;
import com.library.baseui.view.code.CodeView;
import com.mocr.net.manager.card.IdCardManager;
import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import lorrizo.R;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.activity.MBaserPhotoOptionActivity;
import modulebase.ui.event.ActionEvent;
import modulebase.ui.view.down.VerificationCodeView;
import modulebase.ui.view.images.ImageLoadingView;
import modulebase.utils.image.BitmapUtil;
import modulebase.util.image.ImageLoader;
import modulebase.nav.ToastUtil;

import lorrizo.net.patcard.task.AddPatCardTask;
import lorrizo.net.patcard.task.IllPatQueryTask;
import lorrizo.net.req.cards.CardAddReq;

public class CardAddActivity extends MBaserPhotoOptionActivity {
    EditText patNameEt;
    EditText patIdcardEt;
    TextView patAgeTv;
    LinearLayout patAgeLt;
    TextView patSexTv;
    LinearLayout patSexLt;
    EditText patPhoneEt;
    EditText patCodeEt;
    VerificationCodeView codeView;
    View line;


    private TextView cardHeadTextTv;
    private TextView scanningTv;//寻找身份号说明
    private ImageLoadingView scanningIv;//开启扫描功能

    private AddPatCardTask cardAddManager;
    private IdCardManager idCardManager;
    private IllPatQueryTask illPatsManager;
    private IllPatRes patRes;
    /**
     * Filled from the patient query (action 702) and never cleared; both the live ID check and
     * getReq read it.
     */
    private List<String> idCardList = new ArrayList<>();

    /**
     * Set in option, and read later in onCodeComplete to attach the verification cid before
     * sending.
     */
    private CardAddReq req;

    /**
     * Trimmed phone number captured when a code is requested.
     */
    private String inputPhone;

    /**
     * Attaches listeners to patIdcardEt and codeView, so those views must already be looked up;
     * onCreate calls this after its findViewById calls.
     */
    private void initview() {
        scanningTv = findViewById(R.id.scanning_tv);
        scanningIv = findViewById(R.id.scanning_iv);

        scanningTv.setOnClickListener(this);
        scanningIv.setOnClickListener(this);

        // Three colored segments, with the middle "人像面" highlighted in blue between grey text.
        CharSequence cs = SpanHelper.getColorSpanned(
                new String[]{"#333333", "#0893FF", "#333333"},
                new String[]{"选择照片身份证", "人像面", "照片\n智能识别信息"});
        scanningTv.setText(cs);
        patIdcardEt.addTextChangedListener(new BaseCompatActivity.TextChangedListener());
        codeView.setTextColors(new int[]{0xFF0893FF, 0xFF999999});
        codeView.setOnRequestCode(new CodeCallback());
    }

    /**
     * Posts a fixed sample patient and closes the screen, skipping validation, code verification
     * and the add request.
     */
    private void test() {
        IllPatRes res = new IllPatRes();
        res.commpatIdcard = "110101199001010000";
        res.commpatName = "李四";
        res.commpatMobile = "13800000000";
        sendEvent(res);
        finish();
    }

    /**
     * Bridges the code view to this screen: it requests a code for a valid phone, and after
     * verification it sends the add request.
     */
    class CodeCallback implements CodeView.OnCodeListener {

        @Override
        public void onRequestCode(CodeView view) {
            inputPhone = patPhoneEt.getText().toString().trim();
            if (!SpanHelper.isMobile(inputPhone)) {
                ToastUtil.showToast("请输入正确的手机号");
                return;
            }
            codeView.requestCode(inputPhone, 7);
        }

        @Override
        public void onCodeComplete(boolean success, Object response) {
            if (!success) {
                dialogDismiss();
                return;
            }
            req.cid = codeView.getCodeCid();
            cardAddManager.sendAddRequest(req);
            cardAddManager.request();
        }

        @Override
        public void onCountDown(int tick) {

        }
    }

    /**
     * Returns silently for a null or missing file. Otherwise it previews the image with a
     * placeholder, encodes it as base64 and sends it for recognition.
     */
    private void uploadingImage(File sourceFile) {
        if (sourceFile == null || !sourceFile.exists()) {
            return;
        }
        ImageLoader.loadImage(this, sourceFile.getAbsolutePath(),
                R.mipmap.mpat_idcard, scanningIv.getImageView());
        String base64 = BitmapUtil.toBase64(BitmapUtil.toBytes(sourceFile.getAbsolutePath()));
        // Created once on first use and reused for later photos.
        if (idCardManager == null) {
            idCardManager = new IdCardManager(this);
        }
        idCardManager.sendImage(base64);
        idCardManager.request();
        scanningIv.setBackgroundResource(0);
        // Stays open until OnBack, which closes it for every action, including recognition result
        // 132 and failure 133.
        dialogShow();
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are looked up before initview, which needs them, and the patient query starts
        // last.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mcard_activity_card_add, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "添加就诊人");
        setBarTvText(2, 0xFF0893FF, "添加");

        patNameEt = findViewById(R.id.pat_name_et);
        patIdcardEt = findViewById(R.id.pat_idcard_et);
        patAgeLt = findViewById(R.id.pat_age_lt);
        patAgeTv = findViewById(R.id.pat_age_tv);
        patSexLt = findViewById(R.id.pat_sex_lt);
        patSexTv = findViewById(R.id.pat_sex_tv);
        patPhoneEt = findViewById(R.id.pat_phone_et);
        patCodeEt = findViewById(R.id.pat_code_et);
        codeView = findViewById(R.id.code_view);
        line = findViewById(R.id.pat_age_line);
        // The card header text is always hidden on this screen.
        findViewById(R.id.card_head_text_tv).setVisibility(View.GONE);
        initview();
        cardAddManager = new AddPatCardTask(this);
        illPatsManager = new IllPatQueryTask(this);
        doRequest();
    }

    @Override
    protected void doRequest() {
        illPatsManager.request();
    }

    @Override
    public void onPhotoChoose() {
        getImageManager().startPickerWithSelection(1, null);
    }

    @Override
    public void onPhotoTake() {
        getImageManager().startSingleSelect();
    }


    @Override
    protected void option() {
        req = getReq();
        if (req == null) {
            return;
        }


        dialogShow();
        codeView.verifyCode(req.captcha);

    }

    public void sendEvent(IllPatRes res) {
        // Targets are set both by screen name and by CardsActivity class; the event carries the
        // patient as data with type 1.
        ActionEvent event = new ActionEvent();
        event.setTargets("MDocConsultQuickActivity", "HospitaliPatQueryActivity",
                "HosRegisterConfirmActivity", "MRoomRegisterConfirmActivity", "PrescriptionPatActivity");
        event.setTargets(new Class[]{CardsActivity.class});
        event.data = res;
        event.type = 1;
        EventBus.getDefault().post(event);
    }

    @Override
    public void OnBack(int action, Object object, String success, String fail) {
        dialogDismiss();
        switch (action) {
            case 702:
                // 查询
                loadingSucceed();
                List<IllPatRes> listPatRes = (List<IllPatRes>) object;
                for (int i = 0; i < listPatRes.size(); i++) {
                    IllPatRes res = listPatRes.get(i);
                    idCardList.add(res.commpatIdcard);
                }
                break;
            case 703:
                loadingFailed();
                break;
            case 100:
                // 100 is the add task succeeding: the returned patient is broadcast and the screen
                // closes.
                patRes = (IllPatRes) object;
                sendEvent(patRes);
                finish();
                break;
            case 133:
                // 识别失败
                ToastUtil.showToast(success);
                break;
            case 132:
                // 身份证识别
                IllPatRes res = (IllPatRes) object;
                idCardResult(res);
                break;
            default:
                break;
        }
        super.OnBack(action, object, success, fail);
    }

    public void idCardResult(IllPatRes res) {
        // Fills the recognized ID, name, age and gender, then disables the ID and name fields so
        // they cannot be edited.
        patIdcardEt.setText(res.commpatIdcard);
        patNameEt.setText(res.commpatName);
        patAgeTv.setText(res.getPatAge());
        patSexTv.setText(res.getPatGender());

        patIdcardEt.setEnabled(false);
        patNameEt.setEnabled(false);
        line.setVisibility(View.VISIBLE);
        patAgeLt.setVisibility(View.VISIBLE);
        patSexLt.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onImages(List<ImageItem> images) {
        File sourceFile = new File(images.get(0).path);
        uploadingImage(sourceFile);
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

        // An invalid ID hides the age row, the gender row and the separator. A valid ID shows them
        // with the age and gender derived from the number.
        String idcard = s.toString();
        if (!IdCardUtil.isValid(s.toString())) {
            patAgeLt.setVisibility(View.GONE);
            patSexLt.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            return;
        }
        line.setVisibility(View.VISIBLE);
        patAgeLt.setVisibility(View.VISIBLE);
        patSexLt.setVisibility(View.VISIBLE);
        patAgeTv.setText(IdCardUtil.getAge(s.toString()) + "");
        patSexTv.setText(IdCardUtil.getGender(s.toString()));
        // 身份证号已存在
        if (idCardList.contains(idcard)) {
            // This warning does not block input; getReq is what refuses a duplicate ID.
            ToastUtil.showToast("该证件号已添加");
        }
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        // The scan text and the scan image both open the same photo options.
        if (id == R.id.scanning_tv || id == R.id.scanning_iv) {
            onPhotoOption();
        }
    }

    public CardAddReq getReq() {
        // Checks run in the order name, id format, duplicate id, phone, then code, and each
        // failure stops at the first message.
        CardAddReq q = new CardAddReq();
        // The name is not trimmed, so a name of only spaces passes the emptiness check.
        String name = patNameEt.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showToast("请输入姓名");
            return null;
        }
        q.commpatName = name;
        String idcard = patIdcardEt.getText().toString();
        if (!IdCardUtil.isValid(idcard)) {
            ToastUtil.showToast("请输入正确的身份证号");
            return null;
        }
        if (idCardList.contains(idcard)) {
            ToastUtil.showToast("该证件号已添加");
            return null;
        }
        q.commpatIdcard = idcard;
        String phone = patPhoneEt.getText().toString();
        if (!SpanHelper.isMobile(phone)) {
            ToastUtil.showToast("请输入正确的手机号");
            return null;
        }
        q.commpatMobile = phone;
        String code = patCodeEt.getText().toString();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToast("请输入验证码");
            return null;
        }
        q.captcha = code;
        // Returns a new request on each call, with name, ID, phone and code filled; the cid is
        // added later, in onCodeComplete.
        return q;
    }
}
