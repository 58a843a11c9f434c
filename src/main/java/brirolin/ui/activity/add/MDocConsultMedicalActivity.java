/*
 * Shows a doctor's text-consultation form that is pre-filled with a summary of abnormal
 * health-check findings passed in as the "bean" extra. The user picks a patient and types a
 * message, and images go through the upload hooks of the base activity. Submitting sends the
 * findings plus the message together with the doctor id. The reply either opens the consultation
 * details page, when the fee is zero, or opens payment. EventBus events from other screens change
 * the selected patient, so the page registers in onCreate and unregisters in onDestroy.
 */
package brirolin.ui.activity.add;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;
import com.library.baseui.utils.number.NumberParser;
import com.library.baseui.util.text.SpanHelper;

import java.util.ArrayList;

import brirolin.R;
import brirolin.net.manager.add.AddDeptsConsultManager;
import brirolin.net.req.add.ConsultIssueReq;
import brirolin.net.res.details.DeptsConsultRes;

import modulebase.util.image.ImageLoader;
import modulebase.data.consult.ConsultInfo;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.pat.IllPatRes;
import modulebase.net.upload.FileUploader;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.GenderUtil;
import modulebase.nav.ToastUtil;
import modulebase.ui.bean.DocConsultParams;
import modulebase.ui.event.ActionEvent;
import modulebase.ui.event.EventMessage2;
import modulebase.ui.event.PatRecordEvent;
import modulebase.ui.util.KeyboardUtil;

import lorrizo.ui.activity.cards.CardBaseDataActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 图文咨询（附带体检异常描述）
 */
public class MDocConsultMedicalActivity extends CardBaseDataActivity {
    private LinearLayout consultPatLl;
    private TextView consultTagTv, consultPatTv, medicalDescribeTv, medicalContentTv;
    private ImageView docIv;
    private TextView docNameTv, docDeptTv, docScTv, docPriceTv;
    private EditText consultMsgEt;

    /**
     * Never null after setData, because a missing extra is replaced with an empty
     * DocConsultParams.
     */
    private DocConsultParams medicalBean;
    private IllPatRes pat;
    private AddDeptsConsultManager addDeptsConsultManager;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_mdoc_consult_medical);
        setBarColor();
        setBarBack();
        setBarTvText(1, "图文咨询");
        consultTagTv = (TextView) findViewById(R.id.consult_tag_tv);
        consultPatLl = (LinearLayout) findViewById(R.id.consult_pat_ll);
        consultPatTv = (TextView) findViewById(R.id.consult_pat_tv);
        medicalDescribeTv = (TextView) findViewById(R.id.medical_describe_tv);
        medicalContentTv = (TextView) findViewById(R.id.medical_content_tv);
        consultMsgEt = (EditText) findViewById(R.id.consult_msg_et);
        docIv = (ImageView) findViewById(R.id.doc_iv);
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        docDeptTv = (TextView) findViewById(R.id.doc_dept_tv);
        docScTv = (TextView) findViewById(R.id.doc_sc_tv);
        docPriceTv = (TextView) findViewById(R.id.doc_price_tv);

        findViewById(R.id.submit_ll).setOnClickListener(this);
        consultPatLl.setOnClickListener(this);

        setData();
        consultMsgEt.addTextChangedListener(new BaseCompatActivity.TextChangedListener());

        addDeptsConsultManager = new AddDeptsConsultManager(this);

        // Starts with the current user's saved patient record, which may be null until the user
        // picks one.
        setPat(application.getCurrentUser().patRecord);
        setImags(false);

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(ActionEvent event) {
        // Events aimed at other screens are ignored; the target is matched against this class
        // name.
        if (!event.isTarget(getClass().getName()))
            return;
        // The chosen patient is added to the card list and also becomes the current selection.
        addCard(event.data);
        setPat(event.data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(PatRecordEvent event) {
        if (!event.isTarget(getClass().getName()))
            return;
        setPat(application.getCurrentUser().patRecord);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onImageUpComplete(AttaRes attaRes, String json) {
        // 图片上传完成回调
        String ids = "";
        String urls = "";
        // When no attachment result is given, empty id and url strings are passed on instead of
        // null.
        if (attaRes != null) {
            ids = attaRes.id;
            urls = attaRes.getUrl();
        }
        onComplete(json, ids, urls);
    }

    @Override
    protected void onImageUpRest(FileUploader fileUploader) {
        // Each image is uploaded as a consult image.
        fileUploader.setConsultInfoImageType();
    }

    private void setPat(IllPatRes bean) {
        pat = bean;
        // A null patient clears the label, and getIssueData will later refuse to submit.
        if (pat == null) {
            consultPatTv.setText("");
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Example: Zhang, male, 30 is shown as "Zhang  男   30岁", with two spaces and then three
        // spaces between the parts.
        builder.append(pat.commpatName).append("  ").append(pat.getPatGender()).append("   ").append(pat.getPatAge()).append("岁");
        consultPatTv.setText(builder);
    }

    private void setData() {
        medicalBean = (DocConsultParams) getObjectExtra("bean");
        if (medicalBean == null) {
            medicalBean = new DocConsultParams();
        }

        consultTagTv.setText(medicalBean.docName);

        StringBuilder builder = new StringBuilder();
        builder.append("以下是我的体检异常描述（报告日期为");
        builder.append(medicalBean.reportDate);
        builder.append("，您可在第一栏的院内报告中查看我的体检报告）：");
        medicalDescribeTv.setText(builder);

        medicalContentTv.setText(medicalBean.medicalContent);

        ImageLoader.loadImage(this, medicalBean.docAvatar, GenderUtil.getDefaultAvatar(medicalBean.docGender), docIv);
        docNameTv.setText(SpanHelper.createSpanned(new String[]{medicalBean.docName + "   "}, new String[]{medicalBean.docTitle}));

        builder = new StringBuilder();
        builder.append(medicalBean.hosName).append("   ").append(medicalBean.deptName);
        docDeptTv.setText(builder);
        docScTv.setText(medicalBean.docSkill);
        builder = new StringBuilder();
        builder.append("(");
        builder.append("咨询费").append(medicalBean.consultPrice).append("元");
        // Example: a price of 20 with a count of 3 gives "(咨询费20元/3条)"; a count of 0 gives
        // "(咨询费20元)".
        if (medicalBean.consultCount > 0)
            builder.append("/").append(medicalBean.consultCount).append("条");
        builder.append(")");
        docPriceTv.setText(builder);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before,
                                 int count) {
        // The notice fires once the text reaches 500 characters.
        if (text.length() >= 500) {
            ToastUtil.showToast("输入内容500以内");
        }
    }

    @Override
    protected void optionCard(IllPatRes bean) {
        setPat(bean);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.consult_pat_ll) {
            // The keyboard is hidden before the patient picker opens.
            setInputMethod(false, consultMsgEt);
            onPatReq();
        } else if (id == R.id.submit_ll) {
            onSubmit();
        }
    }

    //获取需要上传的数据
    private ConsultIssueReq getIssueData(){
        ConsultIssueReq req = new ConsultIssueReq();
        // Returning null tells onSubmit to stop; the toast is the only feedback the user gets.
        if (pat == null) {
            ToastUtil.showToast("请选择就诊人");
            return null;
        }
        req.consulterName = pat.commpatName;
        req.consulterMobile = pat.commpatMobile;
        req.consulterIdcard = pat.commpatIdcard;
        // The findings and the typed message are joined with no separator: "A" and "B" become
        // "AB".
        req.consultContent = medicalBean.medicalContent + consultMsgEt.getText().toString();

        ArrayList<String> ids = getIds();
        // The attachment list is left as it is on the request when there are no uploaded ids.
        if (ids != null) {
            req.attaIdList = ids;
        }
        return req;
    }

    // 提交
    private void onSubmit(){
        ConsultIssueReq req = getIssueData();
        if (req == null)
            return;

        // docId is added here, after validation, so a request that fails validation never reaches
        // the manager.
        req.docId = medicalBean.docId;
        addDeptsConsultManager.setIssueReq(req);
        dialogShow();
        addDeptsConsultManager.request();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the identity check is repeated each time the user returns to
        // this page.
        onCheckIdentityCard();
    }

    @Override
    public void OnBack(int what, Object object, String error, String code) {
        // The progress dialog from onSubmit closes for every callback code, including failures
        // handled by the superclass.
        dialogDismiss();
        switch (what) {
            case 126:
                DeptsConsultRes res = (DeptsConsultRes) object;
                ConsultInfo bean = res.consultInfo;
                // The decision between free and paid rests on the fee parsed as an integer.
                int payfee = NumberParser.parseInt(bean.payFee);
                int payWaitSeconds = res.payWaitSeconds;

                EventMessage2 eventMessage = new EventMessage2();
                eventMessage.type = 8;
                // A type-8 message is posted before navigation, whichever way the fee check goes.
                EventBus.getDefault().post(eventMessage);

                if (payfee == 0) {//免费
                    Class<?> clazz = application.findClass("BriroLinDetailsActivity");
                    ActivityNavigator.startActivity(clazz, bean.id, "5");
                } else {
                    Class<?> clazz = application.findClass("PayConsultActivity");
                    // The payment page gets "1", the consultation id, the raw fee string and the
                    // payment wait time in seconds.
                    String[] values = new String[]{"1", bean.id, "" + bean.payFee, "" + payWaitSeconds};
                    ActivityNavigator.startActivity(clazz, values);
                }
                finish();
                break;
        }
        // The superclass still receives every code, including 126, after this switch.
        super.OnBack(what, object, error, code);
    }

    // 隐藏软键盘
    @Override
    protected void onInputHide() {
        KeyboardUtil.hideKeyboard(consultMsgEt);
    }
}
