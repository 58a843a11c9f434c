package mmine.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import mmine.net.res.record.RecordVoRes;

/**
 * 病历：日期、诊断，医院、科室
 */
public class HealthRecordAdapter extends AbstractRecyclerAdapter<RecordVoRes, HealthRecordAdapter.Holder> {

    private final Context context;

    public HealthRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected Holder onCreateHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false));
    }

    @Override
    protected void onCreateData(Holder holder, int position) {
        RecordVoRes record = getItem(position);
        holder.titleTv.setText(record.recordTime + "  " + record.diagnosis);
        holder.infoTv.setText(record.hosName + "  " + record.deptName);
    }

    class Holder extends BaseRecyclerViewAdapter<Holder>.BaseHolder {
        TextView titleTv;
        TextView infoTv;

        Holder(View view) {
            super(view);
            titleTv = (TextView) view.findViewById(android.R.id.text1);
            infoTv = (TextView) view.findViewById(android.R.id.text2);
        }
    }
}
