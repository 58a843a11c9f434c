/*
 * Base page that provides a department filter popup and a consult-type filter popup for
 * subclasses, which react by overriding OnOptionDept and OnOptionConsult. The department popup is
 * loaded lazily. The first optionDept call stores its anchor views and only sends a department
 * request. The response (code 300) marks departments as loaded, adds an "all" entry at the front
 * and calls optionDept again with the stored anchors, which opens the popup. Picking a department
 * requests its illness list, and the response (code 1300) fills the list that the type 3 popup
 * needs.
 */
package dranodor.ui.pages.query;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import com.net.request.listener.RequestListener;

import java.util.ArrayList;
import java.util.List;

import modulebase.nav.ToastUtil;
import modulebase.ui.popup.option.ConsultTypePopupView;
import modulebase.ui.pages.MBaseViewPage;

import dranodor.net.manager.dept.GetDeptsManager;
import dranodor.net.manager.dept.GetIllnessManager;
import dranodor.net.req.department.IllnessName;
import mhos.net.res.registered.DeptRes;
import mhos.net.res.registered.DeptsMinorRes;
import dranodor.ui.popup.option.DeptOptionPopupView;

/**
 * Describe:科室、咨询类型筛选页
 */

public class BaseQueryPager extends MBaseViewPage {

    /**
     * Passed to the department manager only when that manager is first built, so it must be set
     * before the first department request.
     */
    public int docType;
    /**
     * Passed to the department popup together with its data, which lets the popup mark the current
     * selection.
     */
    public String deptId;

    private DeptOptionPopupView optionDeptPopupView;
    private ConsultTypePopupView optioncConsultTypePopupView;
    private GetDeptsManager getDeptsManager;
    private GetIllnessManager getIllnessManager;
    /**
     * Stays false until the first department response arrives; while it is false, optionDept
     * requests data instead of showing the popup.
     */
    private boolean isDeptGet;
    /**
     * Read only when the department manager is created, so later changes have no effect on it.
     */
    protected boolean isDeptChoiceness;
    /**
     * Null until an illness response arrives, which type 3 treats as "no department chosen yet";
     * after a response it holds the non-empty names plus a leading "all" entry.
     */
    private ArrayList<String> illnessList;
    /**
     * Anchors kept from the last optionDept call so the department response can reopen the popup
     * at the same place.
     */
    private View mView;
    private View locationView;
    public DeptsMinorRes deptsMinorRes;

    public BaseQueryPager(Context context) {
        super(context);
    }

    public BaseQueryPager(Context context, boolean isAttach) {
        super(context, isAttach);
    }

    @Override
    protected void onViewCreated() {

    }


    /**
     * The manager is built and configured once and then reused, so later calls just send the same
     * query again.
     */
    private void doRequestDept() {
        if (getDeptsManager == null) {
            getDeptsManager = new GetDeptsManager(this);
            getDeptsManager.setChoiceness(isDeptChoiceness);
            getDeptsManager.setDeptQuery(2, true, true);
            getDeptsManager.setDocType(docType);
        }
        getDeptsManager.request();
        // The loading dialog is dismissed at the start of OnBack, whichever response code comes
        // back.
        dialogShow();
    }

    /**
     * 选择科室
     */
    private void optionDept(View locationView, View mView, List<DeptRes> deptRes) {
        // The anchors are stored before the early return, because the department response reopens
        // the popup with them.
        this.mView = mView;
        this.locationView = locationView;
        if (!isDeptGet) {
            doRequestDept();
            return;
        }

        // The popup and its listener are created once and then reused for every later opening.
        if (optionDeptPopupView == null) {
            optionDeptPopupView = new DeptOptionPopupView((Activity) context);
            optionDeptPopupView.setDeptOptionListener(new DeptOptionHandler());
        }
        // When called through the public overloads, deptRes is null and the popup keeps the data
        // it was last given.
        if (deptRes != null)
            optionDeptPopupView.setData(deptRes, deptId);
        // A non-null mView opens the popup below locationView with zero offsets; otherwise the
        // popup's plain show is used.
        if (mView != null) {
            int mHeight = mView.getHeight();
            int positionX = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0.5f, context.getResources().getDisplayMetrics());
            optionDeptPopupView.showBelow(locationView, 0, 0);
        } else {
            optionDeptPopupView.show(locationView);
        }
    }

    /**
     * 选择类型
     */
    protected void optionType(int type, View view) {
        optionType(type, view, null);
    }

    /**
     * @param type    1：图文咨询类型 2：价格排序类型 3：病种咨询
     */
    protected void optionType(int type, View view, View mPopView) {
        // One popup instance serves every consult type; setType below switches its content each
        // time it opens.
        if (optioncConsultTypePopupView == null) {
            this.optioncConsultTypePopupView = new ConsultTypePopupView((Activity) context);
            optioncConsultTypePopupView.setListener(new ConsultOptionListener());
        }

        // For illness (type 3), null means no department has been picked yet and an empty list
        // means the department has no illnesses; both cases show a toast and open nothing.
        if (type == 3) {
            if (illnessList == null) {
                ToastUtil.showToast("请选择科室");
                return;
            }

            if (illnessList.size() == 0) {
                ToastUtil.showToast("该科室暂无病种咨询");
                return;
            }

            optioncConsultTypePopupView.setItems(illnessList);
        }

        optioncConsultTypePopupView.setType(type);
        // mPopView only chooses which showAsDropDown overload is used; its value is not otherwise
        // read.
        if (mPopView != null) {
            optioncConsultTypePopupView.showAsDropDown(view, 0, 0);
        } else {
            optioncConsultTypePopupView.showAsDropDown(view);
        }

    }

    protected void optionDept(View view) {
        optionDept(view, null);
    }

    protected void optionDept(View view, View mView) {
        optionDept(view, mView, null);
    }

    /**
     * 选择科室
     */
    protected void OnOptionDept(DeptsMinorRes mainDeptsRes, boolean isExpend) {
    }

    /**
     * 类型选择
     */
    protected void OnOptionConsult(int type, String valueName, int value) {
    }


    @Override
    public void OnBack(int what, Object object, String statusCode, String message) {
        dialogDismiss();
        switch (what) {
            case 300: //科室
                isDeptGet = true;
                List<DeptRes> deptRes = (List<DeptRes>) object;
                // A null department list becomes an empty one, so the "all departments" entry can
                // still be inserted at index 0.
                if (deptRes == null) deptRes = new ArrayList<>();
                DeptRes deptRes1 = new DeptRes();
                deptRes1.deptName = "全部科室";
                deptRes.add(0, deptRes1);
                optionDept(locationView, mView, deptRes);
                // A new illness manager with this page as listener is created on every department
                // response; before the first response, the option handler falls back to the
                // context.
                getIllnessManager = new GetIllnessManager(this);
                break;
            case 1300: //病种
                List<IllnessName> illnessModules = (List<IllnessName>) object;
                if (illnessModules != null) {
                    illnessList = new ArrayList<>();
                    for (int i = 0; i < illnessModules.size(); i++) {
                        // Null entries and empty names are skipped, then the "all" entry goes
                        // first; for example, [A, null, ""] becomes ["all", A].
                        if (illnessModules.get(i) == null) continue;
                        if (!TextUtils.isEmpty(illnessModules.get(i).illnessName))
                            illnessList.add(illnessModules.get(i).illnessName);
                    }
                    illnessList.add(0, "全部疾病");
                }
                break;
        }
        // The base handler runs after this page's own handling, for every response code.
        super.OnBack(what, object, statusCode, message);
    }

    class ConsultOptionListener implements ConsultTypePopupView.ConsultTypeListener {
        @Override
        public void onConsultType(int key, String name, int value) {
            OnOptionConsult(key, name, value);
        }
    }

    class DeptOptionHandler implements DeptOptionPopupView.DeptOptionListener {
        @Override
        public void onDeptOption(DeptsMinorRes mainDeptsRes, boolean isExpend) {
            OnOptionDept(mainDeptsRes, isExpend);
            // This fallback uses the host context as the listener, so the context must implement
            // RequestListener.
            if (getIllnessManager == null) getIllnessManager = new GetIllnessManager((RequestListener) context);
            // The illness query is keyed by deptCode, with the department id used when the code is
            // empty.
            if (TextUtils.isEmpty(mainDeptsRes.deptCode))
                getIllnessManager.setDeptId(mainDeptsRes.id);
            else getIllnessManager.setDeptId(mainDeptsRes.deptCode);
            getIllnessManager.request();
        }
    }
}
