/*
 * Acts as the final screen after payment: back and a tap on the hint view both return to
 * MRoomHomeActivity through backToActivity and then finish this activity.
 */
package mroom.ui.activity.registered;

import android.os.Bundle;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;

import mroom.R;
import mroom.ui.activity.MRoomHomeActivity;

public class PaySucceedActivity extends MBaseNormalBar {

    @Override
    public void onBackPressed() {
        ActivityNavigator.backToActivity(MRoomHomeActivity.class);
        finish();
    }

    @Override
    protected void onClick(int id) {
        // The hint view goes through the same path as back.
        if(id==R.id.succeed_hint_tv){
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_succeed);

       setBarBack();
       setBarColor();
        findViewById(R.id.succeed_hint_tv).setOnClickListener(this);
    }
}
