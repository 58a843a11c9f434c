/*
 * Lists hospital stays: department and stay type on the first line, admission and discharge times
 * on two lines below.
 */
package mhos.ui.adapter.hospitalized;

import mhos.net.res.hospitalized.Hzzyxx;
import mhos.ui.adapter.TwoLineAdapter;

/**
 * 住院记录
 */
public class HosRecordAdapter extends TwoLineAdapter<Hzzyxx> {

    @Override
    protected CharSequence getTitle(Hzzyxx record) {
        return record.getNotNullZW(record.deptname) + "  " + record.getHosTypeString();
    }

    @Override
    protected CharSequence getDetail(Hzzyxx record) {
        return "入院时间：" + record.getNotNull(record.begintime) + "\n出院时间：" + record.getEndTime();
    }
}
