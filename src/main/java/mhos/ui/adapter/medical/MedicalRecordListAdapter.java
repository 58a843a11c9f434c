/*
 * Lists exam reports by reportdate, with the auditdocname doctor named below as 总检医生.
 */
package mhos.ui.adapter.medical;

import mhos.net.res.medical.MedicalRes;
import mhos.ui.adapter.TwoLineAdapter;

/**
 * 体检报告
 */
public class MedicalRecordListAdapter extends TwoLineAdapter<MedicalRes> {

    @Override
    protected CharSequence getTitle(MedicalRes res) {
        return "体检日期：" + res.reportdate;
    }

    @Override
    protected CharSequence getDetail(MedicalRes res) {
        return "总检医生：" + res.auditdocname;
    }
}
