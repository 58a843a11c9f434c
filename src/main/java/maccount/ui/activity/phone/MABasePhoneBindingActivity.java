/*
 * Shared screen for changing the bound phone number: an old-number step and a new-number step
 * reuse one layout. onCreate finds the views, wires the next button, the text listeners and the
 * code view, and calls the init hook last, so subclasses can use every view there. CodeCallback
 * forwards the code view's request and completion callbacks to the onCodeReq and onCodeComp hooks,
 * which are empty here. setPhoneOld and setPhoneNew hide the row the current step does not use.
 */
package maccount.ui.activity.phone;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;
import com.library.baseui.view.code.CodeView;

import maccount.R;

import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.down.VerificationCodeView;

/**
 * 手机号修改管理
 */

public class MABasePhoneBindingActivity extends MBaseNormalBar {

    private LinearLayout phoneOldLl;
    private TextView phoneOldTv;

    private LinearLayout phoneNewLl;
    protected EditText phoneNewEt;
    protected EditText phoneCodeEt;
    protected VerificationCodeView codeVc;

    protected TextView phoneNextTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phone_binding);

        setBarColor();

        setBarBack();

        setBarTvText(1, 0xff333333, "修改绑定手机号");

        phoneOldLl = (LinearLayout) findViewById(R.id.phone_old_ll);
        phoneOldTv = (TextView) findViewById(R.id.phone_old_tv);

        phoneNewLl = (LinearLayout) findViewById(R.id.phone_new_ll);
        phoneNewEt = (EditText) findViewById(R.id.phone_new_et);
        phoneCodeEt = (EditText) findViewById(R.id.phone_code_et);

        codeVc = (VerificationCodeView) findViewById(R.id.code_vc);

        phoneNextTv = (TextView) findViewById(R.id.phone_next_tv);
        phoneNextTv.setOnClickListener(this);

        // Both inputs get the base activity's text listener; subclasses react by overriding
        // onTextChanged, which does nothing here.
        phoneNewEt.addTextChangedListener(new BaseCompatActivity.TextChangedListener());
        phoneCodeEt.addTextChangedListener(new BaseCompatActivity.TextChangedListener());

        codeVc.setTextColors(new int[]{0xff0893ff, 0xff939699});
        codeVc.setTextSize(15.0F);
        // The colors and text size are set before resetView so the reset state uses them.
        codeVc.resetView();

        codeVc.setOnRequestCode(new CodeCallback());

        // Runs after all views are bound, since subclasses read and change them here.
        init();
    }

    /**
     * Old-number step: shows the current number and hides the new-number input row.
     */
    protected void setPhoneOld(String phone) {
        phoneOldTv.setText(phone);
        phoneNewLl.setVisibility(View.GONE);
    }

    /**
     * New-number step: hides the old-number row and leaves the new-number inputs visible.
     */
    protected void setPhoneNew() {
        phoneOldLl.setVisibility(View.GONE);
    }

    protected void init() {

    }

    protected void onCodeReq(CodeView request) {

    }

    protected void onCodeComp(boolean is, Object object) {

    }

    class CodeCallback implements CodeView.OnCodeListener {

        @Override
        public void onRequestCode(CodeView request) {
            onCodeReq(request);
        }

        @Override
        public void onCountDown(int cuntDown) {
            // Dismisses the progress dialog once the countdown starts, which follows a code
            // request.
            dialogDismiss();
        }

        @Override
        public void onCodeComplete(boolean is, Object object) {
            onCodeComp(is, object);
        }
    }

    @Override
    protected void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
