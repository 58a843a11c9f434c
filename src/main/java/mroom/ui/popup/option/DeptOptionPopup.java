/*
 * Popup list for picking a department. It opens with a fixed all-departments row, then requests
 * the department list and appends the names when the answer arrives. A tap reports back through
 * the popup callback: code 0 with the label for the first row, and code 1 with the matching
 * department for any other row.
 */
package mroom.ui.popup.option;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.net.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

import mhos.net.res.registered.DeptsMinorRes;
import modulebase.ui.view.popup.BasePopup;
import mroom.R;
import mroom.net.registered.DeptsTask;

/**
 * 选择科室：第一行不限科室（type 0，交回文字），其余为网络门诊的科室（type 1，交回 DeptsMinorRes）
 */
public class DeptOptionPopup extends BasePopup implements AdapterView.OnItemClickListener, RequestListener {

    private static final String ALL = "全部科室";
    private ArrayAdapter<String> adapter;
    /**
     * Kept parallel to the adapter rows after the first one, so row n maps to depts[n-1].
     */
    private List<DeptsMinorRes> depts = new ArrayList<>();

    public DeptOptionPopup(Activity activity) {
        super(activity);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.mroom_popup_list);
        ((TextView) findView(R.id.popup_title_tv)).setText("选择科室");
        ListView lv = (ListView) findView(R.id.popup_lv);
        adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
        adapter.add(ALL);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        DeptsTask task = new DeptsTask(this);
        task.setHosId("051801");
        task.request();
    }

    /**
     * Only result code 300 is handled; any other answer leaves just the first row. Names are
     * appended to the adapter without clearing it first.
     */
    @Override
    public void OnBack(int what, Object obj, String msg, String other) {
        if (what != 300) return;
        depts = (List<DeptsMinorRes>) obj;
        for (DeptsMinorRes dept : depts) {
            adapter.add(dept.deptName);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions are offset by one for the fixed first row; for example, row 2 returns
        // depts[1].
        if (position == 0) {
            onBack(0, ALL);
        } else {
            onBack(1, depts.get(position - 1));
        }
    }
}
