/*
 * Lists doctors: name and title on the first line; hospital, department and the getPicConsultPrice
 * value after a ¥ sign on the second.
 */
package mhos.ui.adapter.medical;

import android.content.Context;

import mhos.net.res.medical.MedicalDoc;
import mhos.ui.adapter.TwoLineAdapter;

/**
 * 医生
 */
public class MedicalDocsAdapter extends TwoLineAdapter<MedicalDoc> {

    public MedicalDocsAdapter(Context context) {
    }

    @Override
    protected CharSequence getTitle(MedicalDoc doc) {
        return doc.docName + "  " + doc.docTitle;
    }

    @Override
    protected CharSequence getDetail(MedicalDoc doc) {
        return doc.hosName + "  " + doc.deptName + "  ¥" + doc.getPicConsultPrice();
    }
}
