/*
 * Shows hospital rows with an image, a name, a second line and an address. The type string set
 * through setType decides which fields of each item fill them. Rows are recycled through a holder
 * in the view tag. The image is loaded rounded, with a fallback drawable.
 */
package dranodor.ui.adapter.hos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import modulebase.util.image.ImageLoader;

import dranodor.R;
import dranodor.net.res.hos.YyghYyxx;

public class HosItemAdapter extends AbstractBaseAdapter<YyghYyxx> {
    private Context context;
    /**
     * Null until setType is called, and null sends every row to the default field set.
     */
    private String type;

    public HosItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        HosItemHolder holder;
        if (convertView == null) {
            holder = new HosItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hos_item_option, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.hos_iv);
            holder.addressView = (TextView) convertView.findViewById(R.id.hospital_adr_tv);
            holder.nameView = (TextView) convertView.findViewById(R.id.hospital_name_tv);
            holder.levelView = (TextView) convertView.findViewById(R.id.hospital_level_tv);
            holder.lineView = convertView.findViewById(R.id.line_view);
            convertView.setTag(holder);
        } else {
            holder = (HosItemHolder) convertView.getTag();
        }
        YyghYyxx resultBean = list.get(position);
        // Type "3" or "1" shows hosName, hosPhone behind a label, and hosAddress. Any other value,
        // including null, shows yymc, yydj and yydz. equals is called on the literals, so a null
        // type does not throw.
        if("3".equals(type) || "1".equals(type)){
            holder.nameView.setText(resultBean.hosName);
            holder.levelView.setText("电话: "+resultBean.hosPhone);
            holder.addressView.setText(resultBean.hosAddress);
        }else{
            holder.nameView.setText(resultBean.yymc);
            holder.levelView.setText(resultBean.yydj);
            holder.addressView.setText(resultBean.yydz);
        }
        ImageLoader.loadRoundImage(context, resultBean.yytp, R.drawable.hos_sanya_pic,5, holder.imageView);

        // The divider is hidden only when the list holds exactly one row. With two or more rows,
        // every row, the last included, shows it.
        if (position == 0 && list.size() == 1) {
            holder.lineView.setVisibility(View.GONE);
        } else {
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class HosItemHolder {
        ImageView imageView;
        TextView nameView;
        TextView levelView;
        TextView addressView;
        View lineView;
    }

    public void setType(String type) {
        this.type = type;
    }
}
