/*
 * Two-column department picker. Tapping a first-level department fills the right column with its
 * children. Choosing a child, or a first-level department that has no children, dismisses the
 * popup and reports a DeptsMinorRes to the listener. setData loads the list and preselects the
 * first-level entry that contains the current department id.
 */
package dranodor.ui.popup.option;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import mhos.net.res.registered.DeptRes;
import mhos.net.res.registered.DeptsMinorRes;
import modulebase.ui.view.popup.BasePopup;

import dranodor.R;
import dranodor.ui.adapter.dept.DeptAdapter;
import dranodor.ui.adapter.dept.DeptsMinorAdapter;

/**
 * 选择科室: 左边一级科室, 右边它的二级科室; 没有二级科室的一级科室直接选中
 */
public class DeptOptionPopupView extends BasePopup implements AdapterView.OnItemClickListener {
    private DeptAdapter deptAdapter = new DeptAdapter();
    private DeptsMinorAdapter minorAdapter = new DeptsMinorAdapter();
    private ListView deptLv, minorLv;
    private DeptOptionListener listener;

    public DeptOptionPopupView(Activity activity) {
        super(activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.mdoc_popup_dept, null);
        deptLv = (ListView) view.findViewById(R.id.dept_lv);
        minorLv = (ListView) view.findViewById(R.id.minor_lv);
        deptLv.setAdapter(deptAdapter);
        minorLv.setAdapter(minorAdapter);
        deptLv.setOnItemClickListener(this);
        minorLv.setOnItemClickListener(this);
        setContentView(view);
    }

    public void setDeptOptionListener(DeptOptionListener listener) {
        this.listener = listener;
    }

    /**
     * @param deptId 当前选中的科室编码, 选中它所在的一级科室
     */
    public void setData(List<DeptRes> depts, String deptId) {
        deptAdapter.setData(depts);
        // Falls back to the first department when deptId is null or matches nothing. depts must
        // not be empty, because depts.get(selected) is read afterwards.
        int selected = 0;
        for (int i = 0; i < depts.size(); i++) {
            DeptRes dept = depts.get(i);
            // A match on either code or id counts, both for the department and for each child. If
            // several match, the last index wins, since the loop keeps overwriting selected. For
            // example, a deptId found under the third department gives selected = 2.
            if (deptId != null && (deptId.equals(dept.deptCode) || deptId.equals(dept.id))) {
                selected = i;
            }
            for (DeptsMinorRes minor : depts.get(i).getItem()) {
                if (deptId != null && (deptId.equals(minor.deptCode) || deptId.equals(minor.id))) {
                    selected = i;
                }
            }
        }
        deptAdapter.setSelectedPosition(selected);
        minorAdapter.setData(depts.get(selected).getItem());
    }

    public void showBelow(View view, int x, int y) {
        showAsDropDown(view, x, y);
    }

    public void show(View view) {
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks in the right column report the child directly. Clicks in the left column fall
        // through to the parent handling below.
        if (parent == minorLv) {
            minorAdapter.setSelectedPosition(position);
            option(minorAdapter.getItem(position));
            return;
        }
        deptAdapter.setSelectedPosition(position);
        DeptRes dept = deptAdapter.getItem(position);
        List<DeptsMinorRes> minors = dept.getItem();
        minorAdapter.setData(minors);
        // A department with children only refreshes the right column and waits for a second click.
        if (minors.size() > 0) {
            return;
        }
        // A childless department is copied into a new DeptsMinorRes with its id, name and code, so
        // the listener always receives the same type.
        DeptsMinorRes minor = new DeptsMinorRes();
        minor.id = dept.id;
        minor.deptName = dept.deptName;
        minor.deptCode = dept.deptCode;
        option(minor);
    }

    private void option(DeptsMinorRes minor) {
        dismiss();
        if (listener != null) {
            // isExpend is always true when this popup reports a choice.
            listener.onDeptOption(minor, true);
        }
    }

    public interface DeptOptionListener {
        void onDeptOption(DeptsMinorRes mainDeptsRes, boolean isExpend);
    }
}
