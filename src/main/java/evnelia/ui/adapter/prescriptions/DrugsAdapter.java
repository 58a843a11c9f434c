/*
 * Lists the drugs of a prescription, writing the name, the specification, the price prefixed with
 * ￥ and the count prefixed with x into a fixed row layout. The showUsage value given to the
 * constructor decides for every row whether the usage line appears.
 */
package evnelia.ui.adapter.prescriptions;

import android.content.Context;
import android.view.View;

import evnelia.R;
import evnelia.net.res.prescriptions.DrugsRes;

import modulebase.ui.adapter.BaseListAdapter;

public class DrugsAdapter extends BaseListAdapter<DrugsRes> {
    private String showUsage;

    public DrugsAdapter(Context context, String showUsage) {
        super(context, R.layout.item_historical_prescriptions_drugs);
        this.showUsage = showUsage;
    }

    @Override
    public void convert(ViewHolder holder, DrugsRes res, int position) {
        //0 不显示  1显示
        if ("1".equals(showUsage)) {
            // Only the exact string "1" shows usage; null or any other value hides it.
            holder.setText2(R.id.usage_tv, "用法用量：" + res.yfyl);
            holder.findView(R.id.usage_tv).setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the space the usage line takes in the row.
            holder.findView(R.id.usage_tv).setVisibility(View.INVISIBLE);
        }
        holder.setText2(R.id.drugs_name_tv, res.ypmc);
        holder.setText2(R.id.drugs_specifications_tv, res.ypgg);
        holder.setText2(R.id.drugs_price_tv, "￥" + res.ypdj);
        holder.setText2(R.id.conut_tv, "x" + res.ypsl);
    }
}
