/*
 * Edits one field of a patient card (name, ID number or mobile), chosen by the arg0 extra parsed
 * to 1, 2 or 3, which sets the bar title, the visible input section and the ModifyPatCardTask
 * call. onCreate loads the card from the bean extra or the current user's record, and initsView
 * shows the matching section. When save is tapped, option validates the input and onRequest sends
 * it. OnBack, on result code 1012, copies the saved value into patRes, posts an ActionEvent of
 * type 4, 5 or 6 to the card screens and closes. For mobile edits, the number that requested the
 * verification code is kept in inputPhone and must match the number saved.
 */
package lorrizo.ui.activity.cards;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import lorrizo.R;

import com.library.baseui.activity.BaseCompatActivity;
import com.library.baseui.util.check.IdCardUtil;
import com.library.baseui.utils.number.NumberParser;
import com.library.baseui.util.text.SpanHelper;
import com.library.baseui.view.code.CodeView;

import modulebase.nav.ArrayUtil;
import modulebase.nav.ToastUtil;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.event.ActionEvent;
import modulebase.ui.view.down.VerificationCodeView;

import lorrizo.net.patcard.task.ModifyPatCardTask;

import org.greenrobot.eventbus.EventBus;

public class CardUpdateActivity extends MBaseNormalBar {
    RelativeLayout inputTextRl;
    EditText patInfoEt;
    ImageView cancelIv;
    LinearLayout patIDCardInfoLl;
    TextView patAgeTv,patGenterTv;
    LinearLayout modifyPhoneLl;
    TextView phoneTextTv;
    EditText patPhoneEt, patCodeEt;
    VerificationCodeView codeView;

    /**
     * Field code: 1 name, 2 ID number, 3 mobile; any other value leaves every section hidden and
     * the title empty.
     */
    protected int type;
    protected IllPatRes patRes;
    /**
     * inputTxt holds the name or ID sent by the last save, inputPhone the number of the last code
     * request, and IDCard mirrors the ID field as typed.
     */
    private String inputTxt,IDCard,inputPhone,cid = "",captcha = "";


    /**
     * Created on the first save and reused by later ones.
     */
    private ModifyPatCardTask manager;
    private ActionEvent event;

    @Override
    protected void onClick(int id) {
        // The clear button only empties the shared text field used for name and ID.
        if (id == R.id.cancel_iv){
            patInfoEt.setText("");
        }
    }

    @Override
    public void OnBack(int what, Object object, String path, String task) {
        // The progress dialog opened by onRequest is closed for every result, success or not.
        dialogDismiss();
        // Only result code 1012 is handled; the task string is parsed as an int and matched to the
        // same 1/2/3 field codes as type.
        if (what == 1012) {
            switch (NumberParser.parseInt(task)) {
                case 1:
                    // patRes is updated in place, so listeners receive the card with its new name;
                    // CardsActivity treats types other than 1 and 3 as a replacement of that card.
                    patRes.commpatName = inputTxt;
                    event = new ActionEvent();
                    event.type = 4;
                    event.setTargets(CardDetailsBaseActivity.class, CardsActivity.class);
                    event.data =new IllPatRes();
                    event.data = patRes;
                    EventBus.getDefault().post(event);
                    break;

                case 2:
                    patRes.commpatIdcard = inputTxt;
                    event = new ActionEvent();
                    event.type = 5;
                    event.setTargets(CardDetailsBaseActivity.class, CardsActivity.class);
                    event.data = patRes;
                    EventBus.getDefault().post(event);
                    break;

                case 3:
                    patRes.commpatMobile = inputPhone;
                    event = new ActionEvent();
                    event.type = 6;
                    // A mobile change also notifies CardBoundRestActivity, unlike name and ID
                    // changes.
                    event.setTargets(CardDetailsBaseActivity.class, CardBoundRestActivity.class, CardsActivity.class);
                    event.data = patRes;
                    EventBus.getDefault().post(event);
                    break;
            }
            // The toast and finish run for any task value once the code is 1012, even one outside
            // 1 to 3.
            ToastUtil.showToast("修改成功");
            finish();
        }
        // The parent still receives the result, with the task string blanked.
        super.OnBack(what, object, path, "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.macrd_activity_card_update);
        setBarColor();
        setBarBack();

        inputTextRl = (RelativeLayout) findViewById(R.id.input_text_rl);
        patInfoEt = (EditText) findViewById(R.id.pat_info_et);
        cancelIv = (ImageView) findViewById(R.id.cancel_iv);
        patIDCardInfoLl = (LinearLayout) findViewById(R.id.pat_IDCard_info_ll);
        patAgeTv = (TextView) findViewById(R.id.pat_age_tv);
        patGenterTv = (TextView) findViewById(R.id.pat_genter_tv);
        modifyPhoneLl = (LinearLayout) findViewById(R.id.modify_phone_ll);
        phoneTextTv = (TextView) findViewById(R.id.phone_text_tv);
        patPhoneEt = (EditText) findViewById(R.id.pat_phone_et);
        patCodeEt = (EditText) findViewById(R.id.pat_code_et);
        codeView = (VerificationCodeView) findViewById(R.id.code_view);

        // Only the clear button is wired here; the save action arrives through option().
        findViewById(R.id.cancel_iv).setOnClickListener(this);

        // All three sections start hidden; initsView reveals the one for type.
        modifyPhoneLl.setVisibility(View.GONE);
        patIDCardInfoLl.setVisibility(View.GONE);
        inputTextRl.setVisibility(View.GONE);

        // Without a bean extra, the card falls back to the logged-in user's own record.
        patRes = (IllPatRes) getObjectExtra("bean");
        if (patRes == null){
            patRes = application.getCurrentUser().patRecord;
        }
        // arg0 arrives as a string; NumberParser turns it into the field code.
        type = NumberParser.parseInt(getStringExtra("arg0"));
        setBarTvText(1, getBarName(type));
        setBarTvText(2,"保存");
        initsView();
    }


    /**
     * Maps the field code to the bar title; unknown codes give an empty string.
     */
    private String getBarName(int type){
        String name = "";
        switch (type){
            case 1:
                name = "修改姓名";
                break;

            case 2:
                name = "修改身份证号";
                break;

            case 3:
                name = "修改手机号";
                break;
        }
        return name;
    }

    /**
     * Only the ID case attaches the text watcher, and it does so before the field is pre-filled;
     * the name case pre-fills without it, so the clear-button toggling and the age/gender row
     * belong to ID editing.
     */
    protected void initsView(){
        switch (type){
            case 1:
                inputTextRl.setVisibility(View.VISIBLE);
                patInfoEt.setText(patRes.commpatName);
                break;

            case 2:
                patInfoEt.addTextChangedListener(new BaseCompatActivity.TextChangedListener());
                inputTextRl.setVisibility(View.VISIBLE);
                patInfoEt.setText(patRes.commpatIdcard);
                break;

            case 3:
                // The mobile section starts empty; the code view gets two ARGB text colours and a
                // listener that checks the number before asking for a code.
                codeView.setTextColors(new int[]{0xff0893ff,0xff999999});
                codeView.setOnRequestCode(new CodeRequestListener());
                modifyPhoneLl.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    @SuppressLint("WrongConstant")
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button is shown whenever the field has any text.
        IDCard = s.toString();
        if (TextUtils.isEmpty(IDCard)){
            cancelIv.setVisibility(View.GONE);
        }else {
            cancelIv.setVisibility(View.VISIBLE);
        }
        // The age and gender row appears only for an 18-character number that passes
        // IdCardUtil. Its values come from the typed number.
        if (IDCard.length() == 18){
            if (IdCardUtil.isValid(IDCard)){
                patIDCardInfoLl.setVisibility(View.VISIBLE);
                patAgeTv.setText(IdCardUtil.getAge(IDCard) + "");
                patGenterTv.setText(IdCardUtil.getGender(IDCard));
            }else {
                patIDCardInfoLl.setVisibility(View.GONE);
            }
        }else {
            patIDCardInfoLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void option() {
        // Name and ID saves only need non-empty text here; the ID format is checked in onRequest.
        if (type == 1 || type == 2){
            inputTxt = patInfoEt.getText().toString();
            if (TextUtils.isEmpty(inputTxt)){
                ToastUtil.showToast("请输入信息");
                return;
            }
            onRequest(inputTxt,"","");
        }else {
            String phone = patPhoneEt.getText().toString().trim();
            if (TextUtils.isEmpty(phone)){
                ToastUtil.showToast("请输入手机号");
                return;
            }
            // cid is read from ArrayUtil storage under KEY_CID, not from this screen; when it is
            // empty the save stops and the user is told to request a code.
            cid = (String) ArrayUtil.load(ArrayUtil.KEY_CID);
            if (TextUtils.isEmpty(cid)){
                ToastUtil.showToast("请获取验证码");
                return;
            }
            captcha = patCodeEt.getText().toString().trim();
            if (TextUtils.isEmpty(captcha)){
                ToastUtil.showToast("请输入验证码");
                return;
            }
            // Checks run in order: phone, stored cid, code, then the phone must equal inputPhone.
            // Changing the number after requesting a code blocks saving until a code is requested
            // again.
            if (!phone.equals(inputPhone)){
                ToastUtil.showToast("请输入获取验证码手机号");
                return;
            }
             onRequest(phone,cid,captcha);
        }
    }


    /**
     * Starts the request for the current type after a format check for ID and mobile, then shows a
     * dialog that OnBack dismisses. A failed check returns before request() and dialogShow().
     * commpatId and captcha are used only for the mobile case.
     */
    protected void onRequest(String info,String commpatId, String captcha){
        if (manager == null){
           manager = new ModifyPatCardTask(this);
        }
        switch (type){
            case 1:
                manager.modifyCommpatName(patRes.id,info);
                break;

            case 2:
                if (!IdCardUtil.isValid(info)) {
                    ToastUtil.showToast("请输入正确的身份证号");
                    return;
                }
                manager.modifyCommpatIdcard(patRes.id,info);
                break;

            case 3:
                if (!SpanHelper.isMobile(info)) {
                    ToastUtil.showToast("请输入正确的手机号码");
                    return;
                }
                manager.modifyCommpatMobile(patRes.id, info, commpatId, captcha);
                break;
        }
        manager.request();
        dialogShow();
    }



    /**
     * Only onRequestCode does work; the countdown and completion callbacks are empty.
     */
    class CodeRequestListener implements CodeView.OnCodeListener{
        @Override
        public void onCountDown(int type) {

        }

        @Override
        public void onCodeComplete(boolean isVoice, Object message) {
        }

        @Override
        public void onRequestCode(CodeView request) {
            // The number is stored in inputPhone before it is validated, so option later compares
            // the number being saved against it.
            inputPhone = patPhoneEt.getText().toString().trim();
            if (!SpanHelper.isMobile(inputPhone)) {
                ToastUtil.showToast("请输入正确的手机号");
                return;
            }
            codeView.setCommpatId(patRes.id);
            // The code view sends the request itself, keyed to this card's id.
            codeView.requestCode(inputPhone,8);
        }


    }

}
