/*
 * Shows each doctor search hit as a two-line text row, with the name and title above and the
 * hospital and department below.
 */
package mroom.ui.adapter.doc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import mhos.net.res.registered.YyghYyysVo;
import mroom.R;

/**
 * 医生搜索结果：姓名职称，医院科室
 */
public class DocSearchResultAdapter extends AbstractBaseAdapter<YyghYyysVo> {

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        // Inflates the shared two-line row only when no recycled view is passed in. A recycled row
        // keeps its layout and only gets new texts.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lorrizo_item_text, parent, false);
        }
        // Only the title field is checked for null; it shows as empty text, while the other fields
        // are joined as they are.
        YyghYyysVo doc = list.get(position);
        ((TextView) convertView.findViewById(R.id.item_title_tv)).setText(doc.ysxm + "  " + (doc.yszc == null ? "" : doc.yszc));
        ((TextView) convertView.findViewById(R.id.item_info_tv)).setText(doc.yymc + "  " + doc.ksmc);
        return convertView;
    }
}
