/*
 * Shows a doctor's schedule slots and hands a bookable one to the hosting HosRegisterDocActivity.
 * Nothing is requested here: the caller feeds GhHisSchemeVo groups through setSchemeList, which
 * keeps only this page's department when that department has any slots.
 */
package mhos.ui.pages.registered;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import mhos.R;
import mhos.net.res.registered.GhHisSchemeVo;
import mhos.net.res.registered.WsScheme;
import mhos.ui.activity.registered.HosRegisterDocActivity;
import mhos.ui.adapter.schedule.DeptScheduleAdapter;

import modulebase.nav.ToastUtil;
import modulebase.ui.pages.MBaseViewPage;

/**
 * 医生在一个科室的排班（没有该科室时为全部排班），点可预约的排班选号
 */
public class DocSchedulePage extends MBaseViewPage implements AdapterView.OnItemClickListener {

    private String deptId;
    private DeptScheduleAdapter adapter = new DeptScheduleAdapter();

    public DocSchedulePage(Activity activity, String deptId) {
        super(activity);
        this.deptId = deptId;
    }

    @Override
    protected void onViewCreated() {
        ListView lv = new ListView(context);
        lv.setId(R.id.lv);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        setContentView(lv);
    }

    public void setSchemeList(List<GhHisSchemeVo> schemeList) {
        List<WsScheme> all = new ArrayList<>();
        List<WsScheme> dept = new ArrayList<>();
        // A null list leaves both lists empty, so the adapter is cleared; groups with a null
        // schemeList are skipped.
        for (int i = 0; schemeList != null && i < schemeList.size(); i++) {
            GhHisSchemeVo vo = schemeList.get(i);
            if (vo.schemeList == null) continue;
            all.addAll(vo.schemeList);
            if (vo.ksid != null && vo.ksid.equals(deptId)) dept.addAll(vo.schemeList);
        }
        // Example: group A has 3 slots and group B has 2. deptId B shows 2 slots, while deptId C,
        // or null, finds none and shows all 5.
        adapter.setData(dept.size() > 0 ? dept : all);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The page must be hosted by HosRegisterDocActivity, because the chosen slot is cast and
        // passed to it.
        WsScheme scheme = adapter.getItem(position);
        // Only state "0" is bookable; any other value, null included, shows a toast and stops.
        if (!"0".equals(scheme.getSchstate())) {
            ToastUtil.showToast("该时段的号源不可预约");
            return;
        }
        ((HosRegisterDocActivity) activity).optionTimeReq(scheme);
    }
}
