/*
 * Binds historical prescription records to list rows: date, department, doctor, prescription
 * number, patient sex, age, name, ID number and an optional disease line. Two buttons in each row
 * open HistoricalPrescriptionsDetailsActivity with the same record. The details button passes "0"
 * and the apply-continuation button passes "1".
 */
package evnelia.ui.adapter.prescriptions;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import evnelia.R;
import evnelia.net.res.prescriptions.PrescriptionsHosRes;
import evnelia.ui.activity.apply.HistoricalPrescriptionsDetailsActivity;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.adapter.BaseListAdapter;

public class PrescriptionsAdapter extends BaseListAdapter<PrescriptionsHosRes> {

    public PrescriptionsAdapter(Context context) {
        super(context, R.layout.item_historical_prescriptions);
    }

    @Override
    public void convert(ViewHolder holder, final PrescriptionsHosRes res, int position) {
        holder.setText2(R.id.tvData, res.chufangdate);
        holder.setText2(R.id.tvDepName, res.deptname);
        holder.setText2(R.id.tvDocName, res.docname);
        holder.setText2(R.id.tvName, res.deptname);
        holder.setText2(R.id.tv_order_id, "处方编号:" + res.chufangdh);
        // res.pat is read without a null check, so each record must carry a patient object.
        holder.setText2(R.id.tvSex, res.pat.getPatGender());
        holder.setText2(R.id.tvAge, res.pat.getPatAge() + "岁");
        holder.setText2(R.id.tvName, res.pat.commpatName);
        holder.setText2(R.id.tvIdCard, res.getIdCardNo());
        // The disease value and its label tv3 are shown or hidden together. Both branches set
        // visibility because rows are recycled and may keep an earlier item's state.
        if(!TextUtils.isEmpty(res.disname)){
            holder.setText2(R.id.tvdisease, res.disname);
            holder.findView(R.id.tvdisease).setVisibility(View.VISIBLE);
            holder.findView(R.id.tv3).setVisibility(View.VISIBLE);
        }else{
            holder.findView(R.id.tv3).setVisibility(View.GONE);
            holder.findView(R.id.tvdisease).setVisibility(View.GONE);
        }

        // Listeners are set again on each bind, so a recycled row's buttons act on the record now
        // in that row, captured through the final parameter.
        holder.findView(R.id.cbDetails).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openWithData(HistoricalPrescriptionsDetailsActivity.class, res,"0");
            }
        });

        holder.findView(R.id.cb_apply_continuation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityNavigator.openWithData(HistoricalPrescriptionsDetailsActivity.class, res,"1");
            }
        });
    }
}
