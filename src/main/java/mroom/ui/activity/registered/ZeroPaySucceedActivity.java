/*
 * Confirms a paid ticket pickup. The success view opens MRoomWaitingActivity with this screen's
 * arg0 to arg2 extras plus a fixed "1", then finishes this screen. Back returns to
 * MRoomHomeActivity without finishing it here.
 */
package mroom.ui.activity.registered;

import android.os.Bundle;
import android.widget.TextView;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;

import mroom.R;
import mroom.ui.activity.MRoomHomeActivity;
import mroom.ui.activity.waiting.MRoomWaitingActivity;

public class ZeroPaySucceedActivity extends MBaseNormalBar {

    TextView succeedHintTv;
    private String numberId;
    private String ddId;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mroom_activity_zero_pay_succeed);
        setBarTvText(1,"支付取号成功");
        setBarBack();
        setBarColor();
        findViewById(R.id.succeed_tv).setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        if (id==R.id.succeed_tv){
            // The waiting screen receives the same extras in the same order as from
            // SignInSucceedActivity, with a fixed fourth argument of "1".
            ActivityNavigator.startActivity(MRoomWaitingActivity.class,new String[]{getStringExtra("arg0"),getStringExtra
                    ("arg1"),getStringExtra("arg2"),"1"});
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Goes back to the home activity instead of the previous screen; finish() is not called
        // here.
        ActivityNavigator.backToActivity(MRoomHomeActivity.class);
    }
}
