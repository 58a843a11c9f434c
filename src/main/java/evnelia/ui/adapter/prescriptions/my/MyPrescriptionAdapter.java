/*
 * Shows the user's prescription orders in a RecyclerView through AbstractRecyclerAdapter.
 * onCreateHolder inflates a row and caches its views in ViewHolder, and onCreateData writes the
 * order at a position into those views. onItemViewClick opens MePreDetailsActivity with the
 * clicked order's id. Status, prescription type and drug type come from the item's own getters,
 * and the creation time is formatted with DateFormatter's date-time pattern.
 */
package evnelia.ui.adapter.prescriptions.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatter;
import com.list.library.adapter.AbstractRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import evnelia.R;
import evnelia.net.res.prescriptions.RecipeOrderRes;
import evnelia.ui.activity.prescription.me.MePreDetailsActivity;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.view.button.CommonButton;

public class MyPrescriptionAdapter extends AbstractRecyclerAdapter<RecipeOrderRes, MyPrescriptionAdapter.ViewHolder> {
    @Override
    protected void onCreateData(MyPrescriptionAdapter.ViewHolder holder, int position) {
        RecipeOrderRes res = getItem(position);
        holder.timeTv.setText(DateFormatter.format(res.createTime, DateFormatter.DATETIME_PATTERN));
        holder.stateTv.setText(res.getOrderStatus());

        holder.diagnosisTv.setText("诊断：" + res.diagnosis);
        // With docName D and drugCount 3 this reads D医生开具3种药品, meaning doctor D prescribed 3 kinds
        // of drugs.
        holder.drugNumberTv.setText(res.docName + "医生开具"+ res.drugCount+"种药品" );
        holder.typeTv.setText(res.getOrderPresType());
        holder.drugTypeTv.setText(res.getDrugType());

    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; passing parent still
        // lets the XML layout parameters apply.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.evnelia_item_prescripts, parent, false);
        return new MyPrescriptionAdapter.ViewHolder(view);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // Only the order id is handed to the details screen, not the whole order object.
        ActivityNavigator.startActivity(MePreDetailsActivity.class,getItem(position).id);
    }

    /**
     * An inner, non-static class because BaseHolder is an inner class of the parameterized
     * BaseRecyclerViewAdapter and needs an enclosing adapter instance.
     */
    class ViewHolder extends BaseRecyclerViewAdapter<ViewHolder>.BaseHolder {
        private TextView timeTv;
        private TextView drugNumberTv;
        private TextView stateTv;
        private TextView diagnosisTv;
        private TextView typeTv;
        private View lineView;
        private CommonButton detailsButton;
        private TextView deptTv;
        private TextView drugTypeTv;

        public ViewHolder(View view) {
            super(view);
            timeTv = (TextView) view.findViewById(R.id.pres_time_tv);
            stateTv = (TextView) view.findViewById(R.id.pres_state_tv);
            diagnosisTv = (TextView) view.findViewById(R.id.pres_diagnosis_tv);
            drugNumberTv = (TextView) view.findViewById(R.id.drug_number_tv);
            typeTv = (TextView) view.findViewById(R.id.pres_type_tv);
            lineView = view.findViewById(R.id.view_line);
            detailsButton = (CommonButton) view.findViewById(R.id.pres_details_tv);
            deptTv = (TextView) view.findViewById(R.id.pres_dept_tv);
            drugTypeTv = (TextView) view.findViewById(R.id.pres_drug_type_tv);
        }
    }


}
