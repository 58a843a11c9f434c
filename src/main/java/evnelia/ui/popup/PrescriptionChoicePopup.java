/*
 * Shows a popup that lets the user pick how to start a continuation: outer-court prescription or
 * own-hospital prescription, plus a dismiss control. The own-hospital button is hidden when the
 * view is built. Every click first dismisses the popup, then opens the matching screen and passes
 * it the patient set through setPatRes, or null if that was never called.
 */
package evnelia.ui.popup;

import android.app.Activity;
import android.view.View;

import com.library.baseui.util.text.SpanHelper;

import evnelia.R;
import evnelia.ui.activity.apply.HistoricalPrescriptionsActivity;
import evnelia.ui.activity.apply.OuterCourtActivity;

import modulebase.nav.ActivityNavigator;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.view.popup.BasePopup;
import modulebase.ui.view.button.CommonButton;

public class PrescriptionChoicePopup extends BasePopup {

    private IllPatRes patRes;

    private CommonButton ourHospitalButton;

    private CommonButton outerCourtButton;


    public PrescriptionChoicePopup(Activity activity){
        super(activity);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.popup_continuation);
        ourHospitalButton = (CommonButton) findView(R.id.cbOurHospital);
        ourHospitalButton.setOnClickListener(this);
        // Hidden at creation, so only the outer-court choice and dismiss can be tapped unless this
        // visibility is changed later.
        ourHospitalButton.setVisibility(View.GONE);
        outerCourtButton = (CommonButton) findView(R.id.cbOuterCourt);
        outerCourtButton.setOnClickListener(this);
        findView(R.id.cbDismiss).setOnClickListener(this);
        // Each button label joins two coloured spans: the prescription source in an accent colour
        // and "续方" in grey.
        outerCourtButton.setText(SpanHelper.getColorSpanned(new String[]{"#1A96D5", "#666666"}, new String[]{"外院处方", "   续方"}));
        ourHospitalButton.setText(SpanHelper.getColorSpanned(new String[]{"#E94746", "#666666"}, new String[]{"本院处方", "   续方"}));
    }

    public void setPatRes(IllPatRes patRes) {
        this.patRes = patRes;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The popup closes before the id is checked, so the dismiss button needs no action of its
        // own.
        dismiss();
        if (id == R.id.cbDismiss) {

        } else if (id == R.id.cbOuterCourt) {
            ActivityNavigator.openWithData(OuterCourtActivity.class, patRes);
        } else if (id == R.id.cbOurHospital) {
            ActivityNavigator.openWithData(HistoricalPrescriptionsActivity.class, patRes);
        }
    }
}
