/*
 * Full-screen two-list picker for departments. The left list holds major departments and the right
 * list holds the sub-departments of the selected one. setDepts fills both lists and selects the
 * first major entry. A click in either list reports a DeptsMinorRes to the registered
 * DeptSelectListener and usually closes the popup. A major department without sub-departments is
 * wrapped in a DeptsMinorRes and reported directly, while one with sub-departments only swaps the
 * right list. Clicking the root view dismisses the popup.
 */
package brirolin.ui.dialog.popup;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import brirolin.R;
import mhos.net.res.registered.DeptRes;
import mhos.net.res.registered.DeptsMinorRes;
import brirolin.ui.adapter.department.DeptMinorOptionAdapter;
import brirolin.ui.adapter.department.DeptOptionAdapter;

import modulebase.ui.view.popup.BasePopup;

public class DeptPopup extends BasePopup implements View.OnClickListener, AdapterView.OnItemClickListener {
    ListView deptListView;
    ListView deptItemListView;

    private DeptOptionAdapter deptListAdapter;
    private DeptMinorOptionAdapter deptItemAdapter;
    private DeptSelectListener deptSelectListener;

    public DeptPopup(Activity activity) {
        super(activity, false);
    }

    /**
     * A null list is replaced by an empty one so the sub list is cleared. Its selection is reset
     * to -1 so no row stays highlighted.
     */
    private void showDeptItems(List<DeptsMinorRes> list) {
        if (list == null)
            list = new ArrayList<>();
        deptItemAdapter.setData(list);
        deptItemAdapter.setSelectedPosition(-1);
    }

    @Override
    protected void onInitView() {
        setContentLayout(R.layout.popup_view_option_dept);
        deptListView = (ListView) findView(R.id.dept_lv);
        deptItemListView = (ListView) findView(R.id.dept_item_lv);
        deptListAdapter = new DeptOptionAdapter();
        deptItemAdapter = new DeptMinorOptionAdapter();
        deptListView.setAdapter(deptListAdapter);
        deptItemListView.setAdapter(deptItemAdapter);
        deptListView.setOnItemClickListener(this);
        deptItemListView.setOnItemClickListener(this);
        rootView.setOnClickListener(this);
    }

    /**
     * items must be non-empty, because the first entry is selected and its subDeptList shown right
     * away.
     */
    public void setDepts(List<DeptRes> items) {
        deptListAdapter.setData(items);
        deptListAdapter.setSelectedPosition(0);
        showDeptItems(items.get(0).subDeptList);
    }

    public void setOnDeptSelectListener(DeptSelectListener deptSelectListener) {
        this.deptSelectListener = deptSelectListener;
    }

    @Override
    protected void initLayoutParams() {
        // -1 is MATCH_PARENT, so the popup fills the whole width and height.
        setWidth(-1);
        setHeight(-1);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getId() == R.id.dept_lv) {
            DeptRes deptRes = deptListAdapter.getItem(position);
            List<DeptsMinorRes> subList = deptRes.subDeptList;
            // An empty sub-list is folded into null so that both are treated as a leaf department.
            if (subList != null && subList.size() == 0)
                subList = null;
            if (subList == null && deptSelectListener != null) {
                DeptsMinorRes dept = new DeptsMinorRes();
                dept.deptName = deptRes.deptName;
                dept.id = deptRes.deptCode;
                // isMajor is true for every entry except the first; for position 0 the listener
                // receives false.
                deptSelectListener.onDeptSelected(dept, position != 0);
                showDeptItems(new ArrayList<>());
                deptListAdapter.setSelectedPosition(position);
            }
            // A leaf department closes the popup even when no listener is registered.
            if (subList == null) {
                dismiss();
                return;
            }
            showDeptItems(subList);
            deptListAdapter.setSelectedPosition(position);
        }
        if (parent.getId() == R.id.dept_item_lv) {
            if (deptSelectListener != null)
                deptSelectListener.onDeptSelected(deptItemAdapter.getItem(position), false);
            deptItemAdapter.setSelectedPosition(position);
            dismiss();
        }
    }

    public interface DeptSelectListener {
        void onDeptSelected(DeptsMinorRes dept, boolean isMajor);
    }
}
