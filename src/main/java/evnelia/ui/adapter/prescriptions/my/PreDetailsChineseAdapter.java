/*
 * Lists the herbs of a Chinese-medicine prescription, one RecipeOrderInfo per RecyclerView row,
 * with its name, dose in grams and usage note. Rows are inflated in onCreateHolder and filled in
 * onCreateData, which reads each item through getItem.
 */
package evnelia.ui.adapter.prescriptions.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import evnelia.R;
import evnelia.net.res.prescriptions.RecipeOrderInfo;

public class PreDetailsChineseAdapter extends AbstractRecyclerAdapter<RecipeOrderInfo, PreDetailsChineseAdapter.ViewHolder> {
    @Override
    protected void onCreateData(ViewHolder holder, int position) {
        RecipeOrderInfo info = getItem(position);
        holder.drugNameTv.setText(info.drugName);
        // The unit is fixed to grams, so a dosage of 10 shows as 10g.
        holder.unitTv.setText(info.dosage + "g");
        // When the usage is 煎服 (decocted), the usage view is hidden but keeps its space, and its
        // old text is not cleared. Any other value is written out and shown, so a recycled row
        // switches back correctly.
        if("煎服".equals(info.admission)){
            holder.usageTv.setVisibility(View.INVISIBLE);
        }else{
            holder.usageTv.setText(info.admission);
            holder.usageTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.evnelia_item_pre_chinese_details, parent, false);
        return new PreDetailsChineseAdapter.ViewHolder(view);
    }

    class ViewHolder extends BaseRecyclerViewAdapter<PreDetailsChineseAdapter.ViewHolder>.BaseHolder {
        public TextView drugNameTv;
        public TextView unitTv;
        public TextView usageTv;

        public ViewHolder(View view) {
            super(view);
            drugNameTv = (TextView) view.findViewById(R.id.drug_name_tv);
            unitTv = (TextView) view.findViewById(R.id.unit_tv);
            usageTv = (TextView) view.findViewById(R.id.drug_usage_tv);
        }
    }
}
