/*
 * Base page that supplies department and illness filter popups for consultation lists. The
 * department list is loaded lazily: the first showDeptPopup only starts the request, and answer
 * 300 marks it loaded and opens the popup at the remembered tab and anchor views. Choosing a
 * department calls the subclass hook onDeptSelected and then requests the illnesses for that
 * department; answer 1300 stores their names, which the illness picker (type 3) needs before it
 * will open. Picker choices reach the subclass through onPickerItem.
 */
package brirolin.ui.consult;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.net.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

import dranodor.net.manager.dept.GetDeptsManager;
import dranodor.net.manager.dept.GetIllnessManager;
import dranodor.net.req.department.IllnessName;
import mhos.net.res.registered.DeptRes;
import mhos.net.res.registered.DeptsMinorRes;
import brirolin.ui.dialog.popup.DeptPopup;

import modulebase.nav.ToastUtil;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.popup.option.ConsultTypePopupView;

public class DepartmentFilterPage extends MBaseViewPage {

    /**
     * Remembered from the latest popup call so the department popup can open once the asynchronous
     * load is done.
     */
    private View anchorView;
    private View tabView;

    protected int sourceType;
    private DeptPopup deptPopup;
    /**
     * Set by subclasses, not by the constructor; it is passed to the department manager only when
     * that manager is first created.
     */
    protected boolean needRefresh;
    private GetDeptsManager deptRequest;
    private GetIllnessManager illnessRequest;
    private ConsultTypePopupView pickerPopup;

    private ArrayList<String> illnessNames;

    public DepartmentFilterPage(Context context, boolean needRefresh) {
        super(context, needRefresh);
    }

    private boolean deptLoaded;

    /**
     * The manager is built once, so sourceType and needRefresh must already be set before the
     * first call; later changes do not reach it. The progress dialog shown here is dismissed in
     * OnBack.
     */
    private void loadDepartments() {
        if (deptRequest == null) {
            deptRequest = new GetDeptsManager(this);
            deptRequest.setChoiceness(needRefresh);
            deptRequest.setDeptQuery(2, true, true);
            deptRequest.setDocType(sourceType);
        }
        deptRequest.request();
        dialogShow();
    }

    private void showDeptPopup(View tabView, View anchorView, List<DeptRes> depts) {
        this.anchorView = anchorView;
        this.tabView = tabView;
        // Until answer 300 arrives, this only starts the load; OnBack calls back here with the
        // list.
        if (!deptLoaded) {
            loadDepartments();
            return;
        }
        if (deptPopup == null) {
            deptPopup = new DeptPopup((Activity) context);
            deptPopup.setOnDeptSelectListener(new DeptSelectListener());
        }
        // A null list keeps the departments already in the popup, which is how showPopupAt reopens
        // it.
        if (depts != null)
            deptPopup.setDepts(depts);
        if (anchorView != null) {
            // Drops the popup below the anchor's height plus 0.5dp in pixels, truncated: at a
            // density of 2 that adds 1px, at 1.5 it adds 0.
            deptPopup.showAsDropDown(tabView, 0, anchorView.getHeight() + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources()
                    .getDisplayMetrics()));
        } else
            deptPopup.showAsDropDown(tabView);
    }

    @Override
    public void OnBack(int updateId, Object data, String errorNo, final String message) {
        // Every answer closes the progress dialog, including answers that are not handled here.
        dialogDismiss();
        switch (updateId) {
            case 300:
                deptLoaded = true;
                List<DeptRes> departments = (List<DeptRes>) data;
                // A null answer becomes an empty list, so "全部科室" is still listed, as the only
                // entry.
                List<DeptRes> realDepts = departments == null ? new ArrayList<>() : departments;
                DeptRes all = new DeptRes();
                all.deptName = "全部科室";
                realDepts.add(0, all);
                showDeptPopup(tabView, anchorView, realDepts);
                // A fresh illness manager replaces any earlier one on each department answer.
                illnessRequest = new GetIllnessManager(this);
                break;
            case 1300:
                List<IllnessName> names = (List<IllnessName>) data;
                // A null answer keeps the previous names. Entries that are null or have an empty
                // name are skipped, and "全部疾病" is always put first.
                if (names != null) {
                    illnessNames = new ArrayList<>();
                    for (int i = 0; i < names.size(); i++) {
                        if (names.get(i) != null &&
                                !TextUtils.isEmpty(names.get(i).illnessName)) {
                            illnessNames.add(names.get(i).illnessName);
                        }
                    }
                    illnessNames.add(0, "全部疾病");
                }
                break;
        }
        super.OnBack(updateId, data, errorNo, message);
    }

    protected void showPicker(int type, View anchor) {
        showPickerAt(type, anchor, null);
    }

    protected void showPickerAt(int type, View anchor, View tab) {
        if (pickerPopup == null) {
            pickerPopup = new ConsultTypePopupView((Activity) context);
            pickerPopup.setListener(new PickerItemListener());
        }
        if (type == 3) {
            // Before any illness answer has arrived, the user is asked to choose a department
            // first.
            if (illnessNames == null) {
                ToastUtil.showToast("请选择科室");
                return;
            } else if (illnessNames.size() == 0) {
                ToastUtil.showToast("该科室暂无病种咨询");
                return;
            } else
                pickerPopup.setItems(illnessNames);
        }
        // Only type 3 sets items here; any other type shows whatever the popup has for that type.
        pickerPopup.setType(type);
        if (tab != null)
            pickerPopup.showAsDropDown(anchor, 0, tab.getHeight() + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources()
                    .getDisplayMetrics()));
        else
            pickerPopup.showAsDropDown(anchor);
    }

    protected void showPopup(View tab) {
        showPopupAt(tab, null);
    }

    protected void showPopupAt(View tab, View anchor) {
        showDeptPopup(tab, anchor, null);
    }

    @Override
    protected void onViewCreated() {

    }

    /**
     * Empty hooks for subclasses; they run when a picker item or a department is chosen.
     */
    protected void onPickerItem(int type, String item, int position) {

    }

    protected void onDeptSelected(DeptsMinorRes dept, boolean fromSearch) {

    }

    class PickerItemListener implements ConsultTypePopupView.ConsultTypeListener {

        @Override
        public void onConsultType(int type, String item, int position) {
            DepartmentFilterPage.this.onPickerItem(type, item, position);
        }
    }

    class DeptSelectListener implements DeptPopup.DeptSelectListener {

        @Override
        public void onDeptSelected(DeptsMinorRes dept, boolean fromSearch) {
            // The subclass hook runs before the illness request goes out, so its query is updated
            // first. If no illness manager exists yet, one is created with the host context as its
            // listener.
            DepartmentFilterPage.this.onDeptSelected(dept, fromSearch);
            if (illnessRequest == null)
                illnessRequest = new GetIllnessManager((RequestListener) context);
            illnessRequest.setDeptId(dept.id);
            illnessRequest.request();
        }
    }
}
