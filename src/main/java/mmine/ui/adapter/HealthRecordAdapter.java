/*
 * Lists medical records in a RecyclerView as two-line rows made by TwoLineAdapter.row. Each holder
 * gets a row built for the parent with no text, and each bind writes both lines into the holder's
 * existing view.
 */
package mmine.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.list.library.adapter.AbstractRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import mhos.ui.adapter.TwoLineAdapter;
import mmine.net.res.record.RecordVoRes;

/**
 * 病历：日期、诊断，医院、科室
 */
public class HealthRecordAdapter extends AbstractRecyclerAdapter<RecordVoRes, HealthRecordAdapter.Holder> {

    /**
     * The screen that shows the records; the rows inflate from their list's context.
     */
    public HealthRecordAdapter(Context context) {
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(TwoLineAdapter.row(null, parent, null, null));
    }

    @Override
    protected void onCreateData(Holder holder, int position) {
        RecordVoRes record = getItem(position);
        // A null field shows as the text "null", because string concatenation converts it.
        TwoLineAdapter.row(holder.itemView, null, record.recordTime + "  " + record.diagnosis, record.hosName + "  " + record.deptName);
    }

    class Holder extends BaseRecyclerViewAdapter<Holder>.BaseHolder {
        Holder(View view) {
            super(view);
        }
    }
}
