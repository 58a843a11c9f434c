/*
 * Confirms a finished registration by showing the psw field of the RegisterTakeData passed under
 * "bean". Its one button opens the registered order list and closes this screen.
 */
package mhos.ui.activity.registered;

import android.os.Bundle;
import android.widget.TextView;

import mhos.R;
import mhos.ui.model.RegisterTakeData;
import mhos.ui.activity.order.RegisteredOrderActivity;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 预约挂号成功
 */


public class HosRegisterSuccessActivity extends MBaseNormalBar {

    private RegisterTakeData registrationSucceedData;
    TextView psw;

    /**
     * 按钮点击处理
     */
    @Override
    protected void onClick(int id) {
        if (id == R.id.button_cv) {
            ActivityNavigator.startActivity(RegisteredOrderActivity.class);
            // Finishing removes this screen, so Back from the order list does not return here.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_register_success1);
        setBarColor();
        setBarBack();
        setBarTvText(1, "预约挂号");
        psw= (TextView) findViewById(R.id.psw);
        findViewById(R.id.button_cv).setOnClickListener(this);
        registrationSucceedData = (RegisterTakeData) getObjectExtra("bean");
        // The "bean" extra has to be present; otherwise reading psw fails.
        psw.setText(registrationSucceedData.psw);
    }

}
