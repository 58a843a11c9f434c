/*
 * Confirmation page after a continued prescription is submitted; its button opens the photo
 * prescription details for the ContinuationsRes passed as "bean" and closes this page.
 */
package evnelia.ui.activity.apply;

import android.os.Bundle;

import evnelia.R;
import evnelia.net.res.continuation.ContinuationsRes;
import evnelia.ui.activity.prescription.photo.PhotoPresDetailsActivity;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 申请成功
 */
public class ApplySuccessActivity extends MBaseNormalBar {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evnelia_activity_apply_success);
        setBarBack();
        initViews();
        setBarTvText(1, "申请成功");
    }

    private void initViews() {
        findViewById(R.id.cbApplyContinuation).setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        super.onClick(id);
        if (id == R.id.cbApplyContinuation) {
            ActivityNavigator.openWithData(PhotoPresDetailsActivity.class, (ContinuationsRes) getObjectExtra("bean"));
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back and the bar's back arrow both open ApplyContinuationActivity instead of
        // calling super or finish.
        ActivityNavigator.startActivity(ApplyContinuationActivity.class);
    }

    @Override
    protected void onBackBar() {
        ActivityNavigator.startActivity(ApplyContinuationActivity.class);
    }
}
