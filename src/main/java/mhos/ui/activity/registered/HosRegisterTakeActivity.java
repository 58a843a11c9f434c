/*
 * Shown after a registration is placed. It keeps the RegisterTakeData passed under "bean", and its
 * button opens that order's details and closes this screen.
 */
package mhos.ui.activity.registered;

import android.os.Bundle;

import mhos.R;
import mhos.ui.model.RegisterTakeData;
import mhos.ui.activity.order.RegisteredOrderDetailsActivity;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;

public class HosRegisterTakeActivity extends MBaseNormalBar {

    private RegisterTakeData registrationSucceedData;

    /**
     * 按钮点击处理
     */
    @Override
    protected void onClick(int id) {
        if (id == R.id.button_tv) {
            // The details screen gets the order id, hospital id and doctor id as its three
            // positional arguments, in that order.
            ActivityNavigator.startActivity(RegisteredOrderDetailsActivity.class, new String[]{registrationSucceedData.orderId
                    , registrationSucceedData.hosId, registrationSucceedData.docId});
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_register_take);
        setBarColor();
        setBarBack();
        setBarTvText(1, "预约挂号");
        findViewById(R.id.button_tv).setOnClickListener(this);
        registrationSucceedData = (RegisterTakeData) getObjectExtra("bean");
    }

}
