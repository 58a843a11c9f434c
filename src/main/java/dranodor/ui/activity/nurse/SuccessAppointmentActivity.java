/*
 * Confirms a booked appointment and offers one button that opens the order list and closes this
 * page.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.ui.activity.nurse.order.MyServiceActivity;

/**
 * 预约成功: 去我的服务看订单
 */
public class SuccessAppointmentActivity extends MBaseNormalBar {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_success_appointment);
        setBarColor();
        setBarBack();
        setBarTvText(1, "预约成功");
        findViewById(R.id.my_service_tv).setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.my_service_tv) {
            ActivityNavigator.startActivity(MyServiceActivity.class);
            // Finishing after the start means back from the order list does not return to this
            // confirmation.
            finish();
        }
    }
}
