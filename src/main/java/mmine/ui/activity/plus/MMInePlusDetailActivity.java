/*
 * Shows one plus-number request (加号), identified by an id from the launching intent, and fills it
 * in once PlusDetailManager reports back: status header, remark, patient rows, a read-only illness
 * description, images and the doctor card. onCreate reads the launch type and unread flag, then
 * passes the starting intent to onNewIntent, so a first launch and a later intent both pick the id
 * and send the request the same way. On a successful response, OnBack renders the data and marks
 * the record read. The first time an unread record loads, it also lowers the chat unread count and
 * posts a type-1 PlusEvent so MMinePlusActivity updates that item. Back navigation depends on the
 * launch type and on whether this activity is the task root.
 */
package mmine.ui.activity.plus;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mmine.R;
import mmine.net.manager.plus.PlusDetailManager;
import mmine.net.res.plus.DocPlusRes;
import mmine.ui.event.PlusEvent;
import mmine.ui.view.EditLinearLayout;

import modulebase.util.image.ImageLoader;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.GenderUtil;
import modulebase.db.chat.ChatDatabase;
import modulebase.db.dao.PlusReadDao;
import modulebase.net.res.doc.DocRes;
import modulebase.net.res.loading.AttaRes;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.activity.MBasePhotoMoreActivity;
import modulebase.ui.view.images.ImageInfo;
import modulebase.ui.view.images.ImagesLayout;

import com.library.baseui.util.text.SpanHelper;

import org.greenrobot.eventbus.EventBus;

public class MMInePlusDetailActivity extends MBasePhotoMoreActivity {

    private ScrollView scrollView;
    private LinearLayout plusRemarkLt;//加号备注Layout
    private TextView plusRemarkTv;//加号备注
    private RelativeLayout viewDocRl;//查看医生
    private ImageView docIv;// 医生头像
    private TextView docNameTv;// 医生姓名
    private TextView docWorkTv;// 医生的 职称
    private TextView docHospitalTv;// 医生所属 医院名称
    private TextView docOfficeTv;// 医生科室
    private ImageView arrowRightIv;//箭头
    private RelativeLayout docInfoRl;
    private EditLinearLayout editLl;//病人病历
    private TextView patCutTv;//病人切换按钮
    private TextView patNameTv;//病人姓名
    private TextView patNumberTv;//身份证号码
    private TextView patPhoneTv;//手机号码
    private TextView patAgeTv;// 病人年龄
    private TextView patSexTv;// 病人性别
    private TextView patIllTv;// 病情描述
    private EditText patIllEt;// 病情输入框
    private ImagesLayout lmagesView;

    private PlusDetailManager manager;

    /**
     * The value "1" makes back return to an existing MainActivity; any other value, or none, uses
     * the task-root check in onBackPressed.
     */
    private String type;//启动类型
    private String plusDetailsId;//加号Id
    /**
     * True until the first successful load. It comes from the "arg2" extra, or is forced true by a
     * push launch, and decides whether that load lowers the unread count.
     */
    private boolean isNoRead = true;//是否未读

    /**
     * Kept as a field because setPat reads age and gender from it rather than from the patient
     * object.
     */
    private DocPlusRes plusDetails;//加号详情数据

    private ImageView plusStateIv;//申请状态
    private TextView plusStateTv;//申请状态文字
    private TextView plusAtateTextTv;//申请状态文字详情
    /**
     * Set only in setDoc after a successful load; the doctor-card click reads its id.
     */
    private DocRes userDoc;//当前医生

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mmine_plus_update_detail);
        findViewViewId();
        initPhotoView(true);
        setBarColor();
        setBarTvText(1, "我的加号");
        setBarBack();
        type = getStringExtra("arg0");
        // Only the exact string "true" counts as unread, so a missing extra or any other value
        // gives false.
        isNoRead = "true".equals(getStringExtra("arg2"));
        manager = new PlusDetailManager(this);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshIntent(intent);
        String key;

        // A push launch carries the id under "consultId" and always counts as unread. Any other
        // launch reads "arg1" and keeps the current unread flag.
        if (!TextUtils.isEmpty(getStringExtra("push"))) {
            key = "consultId";
            isNoRead = true;
        } else {
            key = "arg1";
        }

        plusDetailsId = getStringExtra(key);
        // Resets the loading view, then gives the id to the manager before the request, since the
        // request uses that id.
        loadingRest();
        manager.setPlusId(plusDetailsId);
        doRequest();
    }

    @SuppressLint("WrongConstant")
    public void findViewViewId() {
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        plusRemarkLt = (LinearLayout) findViewById(R.id.remark_lt);
        plusRemarkTv = (TextView) findViewById(R.id.plus_remark_tv);
        viewDocRl = (RelativeLayout) findViewById(R.id.view_doc_rl);
        docIv = (ImageView) findViewById(R.id.doc_iv);
        arrowRightIv = (ImageView) findViewById(R.id.arrow_right_iv);
        docInfoRl = (RelativeLayout) findViewById(R.id.doc_info_rl);
        docNameTv = (TextView) findViewById(R.id.doc_name_tv);
        docWorkTv = (TextView) findViewById(R.id.doc_work_tv);
        docHospitalTv = (TextView) findViewById(R.id.doc_hospital_tv);
        docOfficeTv = (TextView) findViewById(R.id.doc_office_tv);
        editLl = (EditLinearLayout) findViewById(R.id.edit_ll);
        patCutTv = (TextView) findViewById(R.id.pat_cut_tv);
        patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        patNumberTv = (TextView) findViewById(R.id.pat_number_tv);
        patPhoneTv = (TextView) findViewById(R.id.pat_phone_tv);
        patAgeTv = (TextView) findViewById(R.id.pat_age_tv);
        patSexTv = (TextView) findViewById(R.id.pat_sex_tv);
        patIllTv = (TextView) findViewById(R.id.pat_ill_tv);
        patIllEt = (EditText) findViewById(R.id.pat_ill_et);
        lmagesView = (ImagesLayout) findViewById(R.id.images_view);
        docInfoRl.setOnClickListener(this);
        plusStateIv = (ImageView) findViewById(R.id.plus_state_iv);
        plusStateTv = (TextView) findViewById(R.id.plus_state_tv);
        plusAtateTextTv = (TextView) findViewById(R.id.plus_atate_text_tv);

        // Switching patient is not offered on this screen, which only displays a stored request.
        patCutTv.setVisibility(View.GONE);
    }

    private void initHeadView() {
    }

    @SuppressLint("WrongConstant")
    private void setData(DocPlusRes plusDetails) {
        // The remark block is hidden when the remark is null or empty and shown otherwise.
        String remark = plusDetails.remark;
        plusRemarkTv.setText(remark);
        plusRemarkLt.setVisibility(TextUtils.isEmpty(remark) ? View.GONE : View.VISIBLE);

        initHeadView(plusDetails.numStatus, plusDetails.resultDescription);
        // Removing focus in both modes and lifting the line limit lets the EditText act as
        // read-only multi-line text showing the full description.
        patIllEt.setFocusable(false);
        patIllEt.setFocusableInTouchMode(false);
        patIllEt.setText(plusDetails.description);
        patIllEt.setMaxLines(Integer.MAX_VALUE);
        setPat(plusDetails.getPat());

        // Attachments take precedence over urls. For example, with an empty attaList and two urls,
        // the two urls are shown. The image area is hidden only when both are null or empty.
        List<AttaRes> attals = plusDetails.attaList;
        ArrayList<ImageInfo> urls = plusDetails.urls;
        if (attals != null && attals.size() > 0) {
            setImageShow(attals);
        } else if (urls != null && urls.size() > 0) {
            imagesView.setImages(urls);
        } else {
            imagesView.setVisibility(View.GONE);
        }
    }

    private void setDoc(DocPlusRes plusDetails) {
        userDoc = plusDetails.userDoc;
        ImageLoader.loadImage(this, plusDetails.docAvatar,
                R.drawable.default_doc_circular, docIv);
        docNameTv.setText(plusDetails.docName);
        docHospitalTv.setText(plusDetails.hosName);
        docOfficeTv.setText(plusDetails.deptName);
        docWorkTv.setText(plusDetails.docTitle);
    }

    @Override
    protected void doRequest() {
        manager.request();
    }

    @Override
    public void OnBack(int what, Object data, String msg, String result) {
        switch (what) {
            case 300:
                // The record is marked read locally on every successful load, whether or not it
                // was unread before.
                PlusReadDao.markRead(this, plusDetailsId);
                loadingSucceed();
                plusDetails = (DocPlusRes) data;
                setData(plusDetails);
                setDoc(plusDetails);
                // Only the first successful load of an unread record lowers the count and notifies
                // the list, so the item is updated by id rather than the whole list being
                // reloaded.
                if (isNoRead) {
                    ChatDatabase.changeUnreadCount(-1);
                    PlusEvent plusEvent = new PlusEvent();
                    plusEvent.targetClass = MMinePlusActivity.class;
                    plusEvent.type = 1;
                    plusEvent.id = plusDetailsId;
                    EventBus.getDefault().post(plusEvent);
                }
                // Cleared after any success, so a later reload or re-request does not lower the
                // unread count a second time.
                isNoRead = false;
                break;
            case 301:
                loadingFailed();
                break;
        }
        super.OnBack(what, data, msg, result);
    }

    @Override
    public void onBackPressed() {
        // When this activity is not the task root, the normal back runs and returns early without
        // the extra finish. When it is the root, MainActivity is started first so leaving does not
        // close the app.
        if ("1".equals(type)) {
            ActivityNavigator.backToActivity(application.findClass("MainActivity"));
        } else {
            if (!isTaskRoot()) {
                super.onBackPressed();
                return;
            }
            ActivityNavigator.startActivity(application.findClass("MainActivity"));
        }
        finish();
    }

    @Override
    public void onClick(View paramView) {
        super.onClick(paramView);
        // userDoc is assigned only in setDoc, so this relies on a successful load having happened
        // before the click.
        if (R.id.doc_info_rl == paramView.getId()) {
            String[] params = {userDoc.id};
            ActivityNavigator.startActivity(application.findClass("MDocCardActivity"), params);
        }
    }

    /**
     * Maps the status string to the header. APPLYING, AGREED and REFUSED each set a label, an icon
     * and resultDescription. Any other value, including null, keeps status at -1, so the icon is
     * cleared and both texts are empty.
     */
    public void initHeadView(String numStatus, String resultDescription) {
        String remark = "";
        int status = -1;
        int textview = R.string.plus_top_text;
        String stateText = "";
        if ("APPLYING".equals(numStatus)) {
            remark = "申请中...";
            status = R.drawable.plus_undeal;
            stateText = resultDescription;
        }

        if ("AGREED".equals(numStatus)) {
            remark = "加号已成功";
            status = R.drawable.plus_agree;
            stateText = resultDescription;
        }

        if ("REFUSED".equals(numStatus)) {
            remark = "加号已拒绝";
            status = R.drawable.plus_refuse;
            stateText = resultDescription;
        }

        plusStateIv.setImageDrawable(status == -1 ? null : getResources().getDrawable(status));
        plusStateTv.setText(remark);
        plusAtateTextTv.setText(stateText);
    }



    /**
     * Each row joins a grey label and a dark value through SpanHelper. Name, ID number and mobile
     * come from commPa, while age and gender come from the plusDetails field, which OnBack sets
     * before setData calls this. A null patient leaves all rows unchanged.
     */
    protected void setPat(IllPatRes commPa) {
        if (commPa == null) {
            return;
        }
        String colors[] = {"#999999", "#333333"};
        String names[] = {"姓名：", commPa.commpatName};
        String numbers[] = {"身份证号：", commPa.commpatIdcard};
        String phones[] = {"手机号码：", commPa.commpatMobile};
        String ages[] = {"年龄：", plusDetails.compatAge};
        String sex[] = {"性别：", GenderUtil.getGenderText(plusDetails.compatGender)};
        Spanned textName = SpanHelper.getColorSpanned(colors, names);
        Spanned textNumber = SpanHelper.getColorSpanned(colors, numbers);
        Spanned textPhone = SpanHelper.getColorSpanned(colors, phones);
        Spanned textAge = SpanHelper.getColorSpanned(colors, ages);
        Spanned textSex = SpanHelper.getColorSpanned(colors, sex);
        patNameTv.setText(textName);
        patNumberTv.setText(textNumber);
        patPhoneTv.setText(textPhone);
        patAgeTv.setText(textAge);
        patSexTv.setText(textSex);
    }


}
