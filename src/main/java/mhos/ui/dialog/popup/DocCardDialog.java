/*
 * Shows a doctor's card in a dialog. setDoc keeps the doctor and fills the name, hospital and
 * skill lines. A tap on either button closes the dialog and reports 1 for the review button or 2
 * for anything else through onBack.
 */
package mhos.ui.dialog.popup;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import mhos.R;
import mhos.net.res.medical.MedicalDoc;

import modulebase.ui.view.dialog.BaseDialog;

/**
 * 医生名片: 按钮 1 看评价, 2 去咨询
 */
public class DocCardDialog extends BaseDialog {

    /**
     * Kept by setDoc so a listener can read the doctor back with getDoc after onBack.
     */
    private MedicalDoc doc;

    public DocCardDialog(Context context) {
        super(context);
        setContentView(R.layout.hos_dialog_doc_card);
        findViewById(R.id.doc_evaluate_tv).setOnClickListener(this);
        findViewById(R.id.doc_consult_tv).setOnClickListener(this);
    }

    public void setDoc(MedicalDoc doc) {
        this.doc = doc;
        ((TextView) findViewById(R.id.doc_name_tv)).setText(doc.docName + "  " + doc.docTitle);
        ((TextView) findViewById(R.id.doc_hos_tv)).setText(doc.hosName + "  " + doc.deptName);
        ((TextView) findViewById(R.id.doc_goods_tv)).setText("擅长：" + doc.docSkill);
    }

    public MedicalDoc getDoc() {
        return doc;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Any view other than doc_evaluate_tv reports 2, so only the two buttons registered in the
        // constructor should use this listener.
        onBack(v.getId() == R.id.doc_evaluate_tv ? 1 : 2);
    }
}
