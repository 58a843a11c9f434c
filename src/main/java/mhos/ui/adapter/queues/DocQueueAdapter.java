/*
 * Lists the number now called for each doctor, with the doctor's name and department.
 */
package mhos.ui.adapter.queues;

import android.app.Activity;

import mhos.net.res.queues.CallInfo;
import mhos.ui.adapter.TwoLineAdapter;

/**
 * 医生（或普通号）的当前叫号
 */
public class DocQueueAdapter extends TwoLineAdapter<CallInfo> {

    public DocQueueAdapter(Activity activity) {
    }

    @Override
    protected CharSequence getTitle(CallInfo call) {
        // A null deptname shows as an empty string instead of the text "null" that concatenation
        // would give.
        return call.getDocName() + "  " + (call.deptname == null ? "" : call.deptname);
    }

    @Override
    protected CharSequence getDetail(CallInfo call) {
        return "当前叫号：" + call.newnumber;
    }
}
