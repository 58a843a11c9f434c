/*
 * Shows each address as name, phone and default tag over area and street, and tints the row whose
 * position matches the selection.
 */
package lorrizo.ui.adapter.express;

import lorrizo.R;
import lorrizo.net.res.express.ExpressAddrRes;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.adapter.BaseListAdapter;

/**
 * The user's delivery addresses; one of them can be selected (none at first).
 */
public class ExpressAddrAdapter extends BaseListAdapter<ExpressAddrRes> {

    /**
     * -1 means no row is selected; select stores any position as given, and no row is tinted if
     * that position is out of range.
     */
    private int selected = -1;

    public ExpressAddrAdapter() {
        super(BaseApplication.appContext, R.layout.lorrizo_item_text);
    }

    public int getSelectedPosition() {
        return selected;
    }

    public void select(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, ExpressAddrRes item, int position) {
        holder.setText2(R.id.item_title_tv, item.name + "  " + item.mobile + (item.isDefault ? "  [默认]" : ""));
        holder.setText2(R.id.item_info_tv, item.areaName + " " + item.address);
        holder.getItemView().setBackgroundColor(position == selected ? 0xFFDDEEFF : 0xFFFFFFFF);
    }
}
