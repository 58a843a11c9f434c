/*
 * Validates the typed ID card number, sends it with UserInfoManager and, on code 3010, replaces
 * the stored user with the returned patient. Any other code is left to the base OnBack.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import com.library.baseui.util.check.IdCardUtil;

import maccount.R;
import mmine.net.manager.user.UserInfoManager;
import mmine.net.req.user.UserPatDTO;
import modulebase.nav.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 完善身份证号
 */
public class MAccountCardEditActivity extends MBaseNormalBar {

    private EditText cardEt;
    private UserInfoManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maccount_activity_card_edit);
        setBarColor();
        setBarBack();
        setBarTvText(1, "完善身份证号");
        cardEt = (EditText) findViewById(R.id.card_id_et);
        findViewById(R.id.card_save_tv).setOnClickListener(this);
        manager = new UserInfoManager(this);
    }

    @Override
    protected void onClick(int id) {
        // Trimmed first, so blanks around the number neither fail the check nor reach the server;
        // an empty value is reported before the format check.
        String card = cardEt.getText().toString().trim();
        if (TextUtils.isEmpty(card)) {
            ToastUtil.showToast("请输入身份证号");
            return;
        }
        if (!IdCardUtil.isValid(card)) {
            ToastUtil.showToast("请输入正确的身份证号");
            return;
        }
        manager.updateIdCard(card);
        // The dialog is shown just before sending and is closed at the top of OnBack for any code.
        dialogShow();
        manager.request();
    }

    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        dialogDismiss();
        if (what == 3010) {
            UserPatDTO dto = (UserPatDTO) obj;
            // Copies loginTime from the user being replaced, so setUser keeps the time recorded at
            // login instead of whatever the response held.
            dto.setPatIdCard();
            dto.pat.loginTime = application.getCurrentUser().loginTime;
            application.setUser(dto.pat);
            ToastUtil.showToast("保存成功");
            finish();
            return;
        }
        super.OnBack(what, obj, msg, other);
    }
}
