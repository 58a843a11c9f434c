/*
 * Shows one prescription item from the PrescriptionProjectDetailsData passed as "bean":
 * department, doctor and project name in text views, the project name again as the bar title, and
 * its project rows in a list through PrescriptionProjectAdapter.
 */
package mroom.ui.activity.prescription;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import modulebase.ui.action.MBaseNormalBar;

import mroom.R;
import mroom.ui.adapter.prescription.PrescriptionProjectAdapter;
import mroom.ui.bean.PrescriptionProjectDetailsData;

public class PrescriptionProjectActivity extends MBaseNormalBar {

    TextView projectDeptTv;
    TextView projectDocTv;
    TextView projectPriceTv;
    ListView lv;
    private PrescriptionProjectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_project);

        setBarBack();
        setBarColor();

        projectDeptTv = (TextView) findViewById(R.id.project_dept_tv);
        projectDocTv = (TextView) findViewById(R.id.project_doc_tv);
        projectPriceTv = (TextView) findViewById(R.id.project_price_tv);
        lv = (ListView) findViewById(R.id.lv);

        // The extra must be present, as each field is read below with no null check.
        PrescriptionProjectDetailsData data = (PrescriptionProjectDetailsData) getObjectExtra("bean");

        projectDeptTv.setText(data.deptName);
        projectDocTv.setText(data.docName);
        projectPriceTv.setText(data.projectName);
        setBarTvText(1, data.projectName);

        adapter = new PrescriptionProjectAdapter();
        lv.setAdapter(adapter);

        // The adapter gets the list built by the caller; PrescriptionDetailsAwaitActivity sends
        // exactly one row.
        adapter.setData(data.projects);
    }
}
