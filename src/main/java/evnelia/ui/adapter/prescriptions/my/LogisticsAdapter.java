/*
 * Fills each logistics row with only the logistics name of its LogisticsInfoRes item; the row
 * layout is handed to BaseListAdapter through the constructor.
 */
package evnelia.ui.adapter.prescriptions.my;

import android.content.Context;

import evnelia.R;
import evnelia.net.res.logistics.LogisticsInfoRes;

import modulebase.ui.adapter.BaseListAdapter;

public class LogisticsAdapter extends BaseListAdapter<LogisticsInfoRes> {
    public LogisticsAdapter(Context context) {
        super(context, R.layout.evnelia_item_logistics);
    }

    @Override
    public void convert(ViewHolder holder, LogisticsInfoRes item, int position) {
        holder.setText2(R.id.logistics_name_tv, item.logisticsName);
    }
}
