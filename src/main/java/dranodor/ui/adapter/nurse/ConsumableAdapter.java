/*
 * Binds consumable rows (name, unit, and a price-and-count text) into an order-details item
 * layout, and can cap how many rows the list reports. After setLimited(true), getCount reports at
 * most two rows, so only the first two items show until the flag is cleared.
 */
package dranodor.ui.adapter.nurse;

import android.content.Context;

import modulebase.ui.adapter.BaseListAdapter;
import dranodor.R;
import dranodor.net.res.nurse.ConsumableRes;

/**
 * 类说明：耗材适配
 */
public class ConsumableAdapter extends BaseListAdapter<ConsumableRes>
{
    private final int limitCount = 2;
    private boolean limited;

    public ConsumableAdapter(Context context)
    {
        super(context, R.layout.mdoc_item_order_details_consumables);
    }

    @Override
    public void convert(ViewHolder holder, ConsumableRes item, int position)
    {
        holder.setText2(R.id.consumables_name_tv, item.consumableName);
        holder.setText2(R.id.consumables_unit_tv, item.consumableUnit);
        // The price text is followed directly by the count, with no separator between them.
        holder.setText2(R.id.consumables_num_tv, "" + item.getConsumablePrice() + "" + item.consumableNum);
    }

    public void setLimited(boolean limited)
    {
        this.limited = limited;
    }

    @Override
    public int getCount()
    {
        // With limited set, 5 items report 2 and 1 item reports 1; otherwise the base count is
        // used unchanged.
        return limited && super.getCount() > limitCount ? limitCount : super.getCount();
    }
}
