/*
 * List adapter for map search results that shows each item's name and address. Row views are
 * reused through a holder stored in the view tag. A divider appears above every row except the
 * first.
 */
package map.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import map.R;
import map.ui.bean.AddrOptionItem;

public class AddrOptionMapAdapter extends AbstractBaseAdapter<AddrOptionItem> {

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        // A new view is inflated and tagged only when none is recycled. A recycled view returns
        // its holder from the tag.
        AddrOptionMapHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mmap_item_address_option,null);
            holder = new AddrOptionMapHolder(view);
            view.setTag(holder);
        } else {
            holder = (AddrOptionMapHolder) view.getTag();
        }

        AddrOptionItem item = list.get(i);
        holder.nameTv.setText(item.name);
        holder.addrTv.setText(item.address);
        // The first row has no divider, so the line only separates rows.
        holder.lineView.setVisibility(i>0? View.VISIBLE: View.GONE);
        return view;
    }


    /**
     * Caches the row's text and divider views so recycling skips the lookups.
     */
    class AddrOptionMapHolder {

        private TextView nameTv;
        private TextView addrTv;
        private View lineView;

        AddrOptionMapHolder(View view){

            nameTv = (TextView)view.findViewById(R.id.name_tv);
            addrTv = (TextView)view.findViewById(R.id.addr_tv);
            lineView = view.findViewById(R.id.line_view);
        }

    }
}
