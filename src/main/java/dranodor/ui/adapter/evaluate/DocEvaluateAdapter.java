/*
 * Builds list rows for a doctor's reviews: the review text on top, then the patient name, score
 * and date.
 */
package dranodor.ui.adapter.evaluate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatter;
import com.list.library.adapter.AbstractBaseAdapter;

import dranodor.R;
import dranodor.net.res.evaluate.EvaluateRes;

/**
 * 医生的评价
 */
public class DocEvaluateAdapter extends AbstractBaseAdapter<EvaluateRes> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the ListView has no row to recycle. A recycled row has both texts
        // overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mdoc_item_text, parent, false);
        }
        EvaluateRes res = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(res.content);
        ((TextView) convertView.findViewById(R.id.item_msg_tv)).setText(res.patName + "  " + res.score + "分  "
                + DateFormatter.format(res.createTime, DateFormatter.DATE_PATTERN));
        return convertView;
    }
}
