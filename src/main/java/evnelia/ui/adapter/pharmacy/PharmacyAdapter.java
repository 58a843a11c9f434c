/*
 * Fills each pharmacy row from a SysHos item: the hospital name in one field, and the distance
 * text and address joined by two spaces in the other. For example, distance D and address A give
 * "D  A".
 */
package evnelia.ui.adapter.pharmacy;

import android.content.Context;

import evnelia.R;
import evnelia.net.res.prescriptions.SysHos;

import modulebase.ui.adapter.BaseListAdapter;

public class PharmacyAdapter extends BaseListAdapter<SysHos> {
    public PharmacyAdapter(Context context) {
        super(context, R.layout.evnelia_item_pharmacy);
    }

    @Override
    public void convert(ViewHolder holder, SysHos item, int position) {
        holder.setText2(R.id.pharmacy_name_tv, item.hosName);
        holder.setText2(R.id.distance_tv, item.getDistan() + "  " + item.hosAddress);
    }
}
