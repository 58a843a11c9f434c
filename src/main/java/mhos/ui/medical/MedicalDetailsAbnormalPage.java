/*
 * Shows one text block from a MedicalDetailsRes, either its check results or its check advice,
 * together with doctor names and dates. The type passed to the constructor decides which one.
 * onViewCreated binds the views, then type 0 goes to setResults and type 1 to setAdvises. Both of
 * these fill resultText and then call fillInfo for the shared fields.
 */
package mhos.ui.medical;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import mhos.R;
import mhos.net.res.medical.MedicalDetailsRes;

import modulebase.ui.pages.MBaseViewPage;

/**
 * describe: 检查异常页
 */

public class MedicalDetailsAbnormalPage extends MBaseViewPage {

    private TextView hosText, checkDocText, dutyDocText, checkDateText, dutyDateText, resultText;

    private MedicalDetailsRes res;

    /**
     * Picks the text shown in resultText: 0 for results, 1 for advice. It is read only once, in
     * onViewCreated.
     */
    private int type;


    public MedicalDetailsAbnormalPage(Context context, int type, MedicalDetailsRes res) {
        super(context, false);
        this.type = type;
        this.res = res;
    }

    private void setResults() {
        resultText.setText(res.checkresults);
        fillInfo();
    }

    private void setAdvises() {
        resultText.setText(res.checkadvises);
        fillInfo();
    }

    /**
     * Must run after onViewCreated has bound the views. hosText is always set to an empty string
     * rather than filled from res.
     */
    private void fillInfo() {
        dutyDocText.setText(res.checkdocname);
        checkDocText.setText(res.auditdocname);
        dutyDateText.setText(res.checkdate);
        checkDateText.setText(res.auditdate);
        hosText.setText("");
    }


    private LinearLayout projectLayout, msgLayout;

    @Override
    protected void onViewCreated() {
        setContentView(R.layout.hos_page_medical_details_abnormal);
        projectLayout = (LinearLayout) findViewById(R.id.medical_project_ll);
        msgLayout = (LinearLayout) findViewById(R.id.medical_msg_ll);
        dutyDocText = (TextView) findViewById(R.id.medical_duty_doc_tv);
        checkDocText = (TextView) findViewById(R.id.medical_check_doc_tv);
        dutyDateText = (TextView) findViewById(R.id.medical_duty_date_tv);
        checkDateText = (TextView) findViewById(R.id.medical_check_date_tv);
        hosText = (TextView) findViewById(R.id.medical_hosc_tv);
        resultText = (TextView) findViewById(R.id.medical_res_tv);
        msgCard = findViewById(R.id.medical_msg_card);

        // Any type other than 0 or 1 fills no data, so every text view keeps its content from the
        // layout.
        switch (type) {
            case 0:
                setResults();
                break;
            case 1:
                setAdvises();
                break;
        }

    }

    private View msgCard;

}
