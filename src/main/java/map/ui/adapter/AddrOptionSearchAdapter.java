/*
 * List adapter for keyword suggestions that shows each item's name and address. Rows are inflated
 * with the context given at construction and reused through a holder kept in the view tag.
 */
package map.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import map.R;
import map.ui.bean.AddrOptionItem;

public class AddrOptionSearchAdapter extends AbstractBaseAdapter<AddrOptionItem> {

    private Context context;

    public AddrOptionSearchAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated and tagged only when no recycled view is passed in. A recycled
        // view hands back its existing holder.
        AddrOptionSearchHolder holder = null;

        if (view == null) {

            view = LayoutInflater.from(context).inflate(R.layout.mmap_item_option_addr,null);
            holder = new AddrOptionSearchHolder(view);
            view.setTag(holder);
        } else {
            holder = (AddrOptionSearchHolder) view.getTag();
        }

        // Rows read the adapter's list by position, so they show whatever was last set there.
        AddrOptionItem item = list.get(i);
        holder.nameTv.setText(item.name);
        holder.addrTv.setText(item.address);
        return view;

    }


    /**
     * Holds the two text views so a reused row skips the findViewById calls.
     */
    class AddrOptionSearchHolder {

        private TextView nameTv;
        private TextView addrTv;

        AddrOptionSearchHolder(View view){

            nameTv = (TextView)view.findViewById(R.id.name_tv);
            addrTv = (TextView)view.findViewById(R.id.addr_tv);
        }

    }
}
