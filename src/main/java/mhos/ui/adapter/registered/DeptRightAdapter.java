/*
 * Lists second-level departments with the selected one activated, and adds （停诊） when the
 * department's state for the given type is "0". Type "1" reads kspbzt and type "2" reads
 * todayKspbzt. Any other type, including the one set by the two-argument constructor, shows no
 * mark.
 */
package mhos.ui.adapter.registered;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.list.library.adapter.AbstractBaseAdapter;

import java.util.List;

import mhos.net.res.registered.DeptsMinorRes;

/**
 * 二级科室；挂号时（type 1 预约 / 2 当日）停诊的科室标“停诊”
 */
public class DeptRightAdapter extends AbstractBaseAdapter<DeptsMinorRes> {

    private Context context;
    private String type;
    private int selected;

    public DeptRightAdapter(Context context, String type, int selected) {
        this.context = context;
        this.type = type;
        this.selected = selected;
    }

    public DeptRightAdapter(Context context, int selected) {
        this(context, "", selected);
    }

    public void setSelectedPosition(int position) {
        selected = position;
        notifyDataSetChanged();
    }

    /** New rows come without a chosen department. */
    @Override
    public void setData(List<DeptsMinorRes> data) {
        // -1 matches no position, so new data shows no activated row until setSelectedPosition is
        // called.
        selected = -1;
        super.setData(data);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_activated_1, parent, false);
        }
        DeptsMinorRes dept = list.get(position);
        // With type "2" and todayKspbzt "0", the name is followed by （停诊）. With type "1", the same
        // row reads kspbzt instead. A null state never matches "0".
        String state = "1".equals(type) ? dept.kspbzt : "2".equals(type) ? dept.todayKspbzt : "";
        ((TextView) convertView).setText(dept.getDeptName() + ("0".equals(state) ? "（停诊）" : ""));
        // simple_list_item_activated_1 draws the activated state, so this line is what marks the
        // selection.
        convertView.setActivated(position == selected);
        return convertView;
    }
}
