/*
 * Lists the history prescriptions for one patient: the IllPatRes passed as "bean" supplies the ID
 * card number for HistoricalPrescriptionsTask, and the list comes back in OnBack under tag 6300 to
 * fill the adapter.
 */
package evnelia.ui.activity.apply;

import android.os.Bundle;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import evnelia.R;
import evnelia.net.request.prescriptions.HistoricalPrescriptionsTask;
import evnelia.net.res.prescriptions.PrescriptionsHosRes;

import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.action.MBaseNormalBar;

import evnelia.ui.adapter.prescriptions.PrescriptionsAdapter;

/**
 * 历史处方
 */
public class HistoricalPrescriptionsActivity extends MBaseNormalBar {

    private RefreshList lv;
    private PrescriptionsAdapter prescriptionsAdapter;
    private IllPatRes pat;

    private HistoricalPrescriptionsTask historicalPrescriptionsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.evnelia_activity_historical_prescriptions);
        setBarTvText(1, "历史处方");
        setBarBack();
        initViews();
        doRequest();
    }

    private void initViews() {
        lv = (RefreshList) findViewById(R.id.lv);
        prescriptionsAdapter = new PrescriptionsAdapter(activity);
        lv.setAdapter(prescriptionsAdapter);
        // pat must be set here, because onCreate calls doRequest right after initViews, and
        // doRequest reads pat.commpatIdcard.
        pat = (IllPatRes) getObjectExtra("bean");
    }

    @Override
    protected void doRequest() {
        super.doRequest();
        // The task is created once and reused on later requests, such as refreshes driven by the
        // base class.
        if (historicalPrescriptionsManager == null) {
            historicalPrescriptionsManager = new HistoricalPrescriptionsTask(this);
        }
        historicalPrescriptionsManager.setIdcard(pat.commpatIdcard);
        historicalPrescriptionsManager.request();
    }

    @Override
    public void OnBack(int tag, Object data, String error, String code) {
        switch (tag) {
            case 6300://查询历史处方
                List<PrescriptionsHosRes> list = (List<PrescriptionsHosRes>) data;
                if (list != null && list.size() != 0) {
                    for (PrescriptionsHosRes item : list) {
                        // Each item carries the patient, which the details page in this package
                        // reads as prescriptions.pat for name, age, gender and record number.
                        item.pat = pat;
                    }
                    prescriptionsAdapter.replaceItems(list);
                } else {
                    // A null or empty list shows the "no history prescriptions" state instead of
                    // touching the adapter.
                    loadingSucceed(true, "暂无历史处方", false);
                }
                // An empty error is passed to the base class for this tag, in both the filled and
                // the empty case.
                error = "";
                break;
        }
        super.OnBack(tag, data, error, code);
    }
}
