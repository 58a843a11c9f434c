/*
 * Reuses the registered-order list screen under the title "预约取号" with an empty right bar text,
 * starting its manager with a fixed code and the current user's id.
 */
package mhos.ui.activity.order;

import android.os.Bundle;

import modulebase.net.res.pat.UserPat;

public class RegisteredOrderTakeActivity extends RegisteredOrderActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarTvText(1, "预约取号");
        setBarTvText(2, 0xff3b9dff, "");
    }

    @Override
    protected void onReqInit() {
        UserPat pat = application.getCurrentUser();
        manager.setData("4602000001", pat.id);
    }
}
