/*
 * Shows a nurse's introduction from the DocRes in the bean extra, and opens service selection for
 * that nurse when the appointment button is tapped.
 */
package dranodor.ui.activity.nurse;

import android.os.Bundle;
import android.widget.TextView;

import modulebase.nav.ActivityNavigator;
import modulebase.net.res.doc.DocRes;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;

/**
 * 护士的上门服务(bean: DocRes): 护士介绍, 预约上门服务
 */
public class NurseServiceActivity extends MBaseNormalBar {
    private DocRes doc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_nurse_service);
        setBarColor();
        setBarBack();
        setBarTvText(1, "上门服务");
        // The bean must be a non-null DocRes, since the next lines read its fields directly.
        doc = (DocRes) getObjectExtra("bean");
        ((TextView) findViewById(R.id.nurse_name_tv)).setText(doc.docName + "  " + doc.docTitle + "\n" + doc.hosName + "  " + doc.deptName);
        ((TextView) findViewById(R.id.nurse_skill_tv)).setText(doc.docSkill);
        findViewById(R.id.appointment_tv).setOnClickListener(this);
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.appointment_tv) {
            // Passes the nurse's id along so the service chosen next is tied to this nurse.
            ActivityNavigator.startActivity(SelectServiceTypeActivity.class, doc.id);
        }
    }
}
