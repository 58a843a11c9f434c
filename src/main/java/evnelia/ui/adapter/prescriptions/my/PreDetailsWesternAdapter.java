/*
 * Lists the Western drugs of a prescription order in a RecyclerView, one RecipeOrderInfo per row.
 * onCreateData reads the item straight from the inherited list and builds each text: name with
 * origin in brackets, specification, count, price converted from cents, frequency, days of use, a
 * usage line and an optional supplementary note. onCreateHolder only inflates the row and caches
 * its views.
 */
package evnelia.ui.adapter.prescriptions.my;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.util.text.SpanHelper;
import com.list.library.adapter.AbstractRecyclerAdapter;
import com.list.library.adapter.BaseRecyclerViewAdapter;

import evnelia.R;
import evnelia.net.res.prescriptions.RecipeOrderInfo;

public class PreDetailsWesternAdapter
        extends AbstractRecyclerAdapter<RecipeOrderInfo, PreDetailsWesternAdapter.ViewHolder> {
    @Override
    protected void onCreateData(ViewHolder holder, int position) {

        RecipeOrderInfo info = list.get(position);
        holder.drugNameTv.setText(info.drugName + "(" + info.drugOrigin + ")");
        // A null specification is replaced by an empty string before display.
        String spe = info.drugSpecification == null ? "" : info.drugSpecification;
        int num = info.amount;
        holder.drugSpecificationTv.setText(spe);
        holder.drugNumberTv.setText("　　x" + num);

        // unit price is stored in cents
        double price = 1.0 * info.drugUnitPrice / 100;
        // Multiplying by 1.0 makes the division floating-point. If drugUnitPrice is an integer
        // type, a stored 1250 becomes 12.5 rather than 12, and SpanHelper then formats that
        // amount.
        holder.drugPriceTv.setText(SpanHelper.formatPrice(price));

        // Admission, dose and unit form one line. For example, oral, 2 and mg give "oral  2mg/次",
        // where 次 means per dose.
        String str = info.admission + "  " + info.dosage +info.dosageUnit + "/次";
        // Prepending an empty string turns frequencyName into a String whatever its type.
        holder.drugDosageUnitTv.setText(""+info.frequencyName);
        holder.drugUseDaysTv.setText("用药" + info.useDays + "天");
        holder.drugUseTv.setText(str);

        String remark = info.remarks;
        // The note shows with a 补充说明 (supplementary note) prefix only when it is non-empty.
        // Otherwise it is set GONE, so a recycled row drops an earlier item's note and its space.
        if (!TextUtils.isEmpty(remark)) {
            holder.drugRemarkTv.setText("补充说明：" + remark);
            holder.drugRemarkTv.setVisibility(View.VISIBLE);
        } else {
            holder.drugRemarkTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.evnelia_item_pre_details_western, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends BaseRecyclerViewAdapter<ViewHolder>.BaseHolder {
        private TextView drugNameTv;
        private TextView drugSpecificationTv;
        private TextView drugNumberTv;
        private TextView drugPriceTv;
        private TextView drugDosageUnitTv;
        private TextView drugUseDaysTv;
        private TextView drugUseTv;
        private TextView drugRemarkTv;

        public ViewHolder(View view) {
            super(view);
            drugPriceTv = (TextView) view.findViewById(R.id.drug_price_tv);
            drugNameTv = (TextView) view.findViewById(R.id.drug_name_tv);
            drugSpecificationTv = (TextView) view.findViewById(R.id.drug_specification_tv);
            drugNumberTv = (TextView) view.findViewById(R.id.drug_number_tv);
            drugUseTv = (TextView) view.findViewById(R.id.drug_use_tv);
            drugRemarkTv = (TextView) view.findViewById(R.id.drug_remark_tv);
            drugDosageUnitTv = (TextView) view.findViewById(R.id.drug_dosage_unit_tv);
            drugUseDaysTv = (TextView) view.findViewById(R.id.drug_use_days_tv);
        }
    }


}
