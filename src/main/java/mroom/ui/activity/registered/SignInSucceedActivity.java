/*
 * Confirms a sign-in. The success view opens MRoomWaitingActivity with this screen's arg0 to arg2
 * extras plus a fixed "1", then finishes this screen, while back returns to MRoomHomeActivity
 * without finishing it here.
 */
package mroom.ui.activity.registered;

import android.os.Bundle;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;

import mroom.R;
import mroom.ui.activity.MRoomHomeActivity;
import mroom.ui.activity.waiting.MRoomWaitingActivity;

public class SignInSucceedActivity extends MBaseNormalBar {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mroom_activity_sign_in_succeed);
        setBarTvText(1,"签到成功");
        setBarBack();
        setBarColor();
        findViewById(R.id.succeed_tv).setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        if (id==R.id.succeed_tv){
            // The three incoming extras are forwarded in their order, and the fourth argument is
            // always "1".
            ActivityNavigator.startActivity(MRoomWaitingActivity.class,new String[]{getStringExtra("arg0"),getStringExtra
                    ("arg1"),getStringExtra("arg2"),"1"});
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Unlike PaySucceedActivity, finish() is not called after returning home.
        ActivityNavigator.backToActivity(MRoomHomeActivity.class);
    }
}
