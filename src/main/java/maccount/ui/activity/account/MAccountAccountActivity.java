/*
 * Shows the signed-in user's phone and opens the first step of changing it. The phone text is set
 * in onResume rather than onCreate, so it is refreshed each time the screen comes back to the
 * front, such as after a change.
 */
package maccount.ui.activity.account;

import android.os.Bundle;
import android.widget.TextView;

import maccount.R;
import maccount.ui.activity.phone.MAccountPhoneBindingOldActivity;
import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 账号与安全：绑定的手机号
 */
public class MAccountAccountActivity extends MBaseNormalBar {

    private TextView phoneTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.maccount_activity_account);
        setBarColor();
        setBarBack();
        setBarTvText(1, "账号与安全");
        phoneTv = (TextView) findViewById(R.id.account_phone_tv);
        findViewById(R.id.account_phone_rl).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        phoneTv.setText(application.getCurrentUser().getHintPhone());
    }

    /**
     * Only the phone row is wired to this handler.
     */
    @Override
    protected void onClick(int id) {
        if (id == R.id.account_phone_rl) {
            ActivityNavigator.startActivity(MAccountPhoneBindingOldActivity.class);
        }
    }
}
