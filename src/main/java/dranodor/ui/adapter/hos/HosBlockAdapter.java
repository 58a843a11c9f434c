/*
 * Lists hospital blocks by name. Rows are inflated with the context passed to the constructor, and
 * the name view is cached in a holder stored as the view tag.
 */
package dranodor.ui.adapter.hos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import dranodor.R;
import dranodor.net.res.hos.HospitalBlockRes;

/**
 * 功能:医院分区
 */
public class HosBlockAdapter extends AbstractBaseAdapter<HospitalBlockRes> {
    /**
     * Used for inflating rows in place of the parent's context.
     */
    private Context context;

    public HosBlockAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int i, View convertView, ViewGroup parent) {
        BlockHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mdoc_item_hos_block, null);
            holder = new BlockHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BlockHolder) convertView.getTag();
        }
        HospitalBlockRes block = list.get(i);
        holder.nameView.setText(block.name);
        return convertView;
    }

    /**
     * Looks up the name view once, when a row view is created; later binds reuse it through
     * getTag.
     */
    class BlockHolder {
        TextView nameView;

        public BlockHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.block_name_tv);
        }
    }
}
