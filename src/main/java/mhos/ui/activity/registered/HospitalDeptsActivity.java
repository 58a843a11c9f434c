/*
 * Lists a hospital's departments in two panes: groups on the left and their sub-departments on the
 * right, filled from HospitalOrderDepts reply 303. The arg0 type picks what a sub-department tap
 * does. Types "1" and "2" are booking modes that can be blocked by a status flag and open the
 * doctor list or the day view. Type "3" is an introduction mode with a search entry.
 */
package mhos.ui.activity.registered;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;

import java.util.List;

import mhos.R;
import mhos.net.registered.HospitalOrderDepts;
import mhos.net.res.registered.DeptRes;
import mhos.net.res.registered.DeptsMinorRes;
import dranodor.net.res.hos.YyghYyxx;
import mhos.ui.activity.dept.DeptIntroducedActivity;
import mhos.ui.activity.dept.DeptSearchActivity;
import mhos.ui.adapter.registered.DeptLeftAdapter;
import mhos.ui.adapter.registered.DeptRightAdapter;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

public class HospitalDeptsActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener{
    private HospitalOrderDepts orderDeptsManager;
    private DeptLeftAdapter adapterLeft;
    private DeptRightAdapter adapterRight;
    private String type;
    /**
     * Built from arg1 and arg2 for type "3", and taken from the "bean" extra for any other type.
     */
    private YyghYyxx orderHos;//上个页面的数据

    ListView groupLv,itemsLv;
    private FrameLayout searchFl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_depts, true);
        setBarColor();
        setBarBack();
        type = getStringExtra("arg0");

        if("3".equals(type)){
            orderHos = new YyghYyxx();
            orderHos.yyid = getStringExtra("arg1");
            orderHos.yymc = getStringExtra("arg2");
        }else {
            orderHos = (YyghYyxx) getObjectExtra("bean");
        }
        // orderHos must be set for every type, because its name becomes the title and its id the
        // request key.
        setBarTvText(1, orderHos.yymc);
        initCurrView();
        orderDeptsManager = new HospitalOrderDepts(this);
        orderDeptsManager.setHosId(orderHos.yyid);
        // Only the introduction mode switches the request to the introduction service and shows
        // the search box.
        if(TextUtils.equals("3",type)){
            orderDeptsManager.setIntroductionService();
            searchFl.setVisibility(View.VISIBLE);
        }else {
            searchFl.setVisibility(View.GONE);
        }
        doRequest();
    }

    private void initCurrView() {
        groupLv = (ListView) findViewById(R.id.group_lv);
        itemsLv = (ListView) findViewById(R.id.items_lv);
        searchFl = (FrameLayout) findViewById(R.id.search_fl);
        // The right adapter gets the same type, so its rows can depend on the mode.
        adapterRight = new DeptRightAdapter(this, type, 0);//科室右侧
        adapterLeft = new DeptLeftAdapter(this);
        groupLv.setAdapter(adapterLeft);
        itemsLv.setAdapter(adapterRight);
        groupLv.setOnItemClickListener(this);
        itemsLv.setOnItemClickListener(this);
        searchFl.setOnClickListener(this);
    }
    @Override
    public void OnBack(int what, Object result, String error, String notice) {
        switch (what) {
            //预约科室
            case 303:
                List<DeptRes> list = (List<DeptRes>) result;
                adapterLeft.setData(list);
                // The first group's sub-departments are shown at the start; an empty or null list
                // leaves the right pane unchanged.
                if (list != null && list.size() > 0) {//有数据
                    DeptRes itemDept = list.get(0);
                    List<DeptsMinorRes> list2 = itemDept.getItem();
                    adapterRight.setData(list2);
                }
                loadingSucceed();
                break;
            // Any other reply code is treated as a load failure.
            default:
                loadingFailed();
                break;
        }
        super.OnBack(what, result, error, notice);
    }

    @Override
    protected void doRequest() {
        orderDeptsManager.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeptRes item;
        int viewId = parent.getId();
        // A group tap only swaps the right pane's data and marks the selection.
        if (viewId == R.id.group_lv) {
            item = adapterLeft.getItem(position);
            adapterLeft.setSelectedPosition(position);
            adapterRight.setData(item.getItem());
            return;
        }
        if (viewId == R.id.items_lv) {
            adapterRight.setSelectedPosition(position);
            DeptsMinorRes des = adapterRight.getItem(position);
            // Type "1" checks kspbzt and type "2" checks todayKspbzt; for type "3" the status
            // stays empty, so it is never blocked.
            String deptStatus = "";
            if ("1".equals(type)) {
                deptStatus = des.kspbzt;
            }
            if("2".equals(type)){
                deptStatus=des.todayKspbzt;
            }
            //不能预约
            if("0".equals(deptStatus)){
                ToastUtil.showToast("该科室暂时不能预约");
                return;
            }
            if ("1".equals(type)) {
                // HospitalDocsActivity reads these as department id, department name and hospital
                // id.
                ActivityNavigator.startActivity(HospitalDocsActivity.class, new String[]{des.ksid, des.deptName, orderHos.yyid});
            }
            if ("2".equals(type)) {
                // No fourth argument is passed, so the day view gets a null type and shows today's
                // schedule.
                ActivityNavigator.startActivity(HospitalDocsDayActivity.class, new String[]{des.ksid, des.deptName, orderHos.yyid});
            }
            if ("3".equals(type)) {
                ActivityNavigator.openWithData(DeptIntroducedActivity.class, des);
            }
        }
    }

    @Override
    protected void onClick(int id) {
        // The base handler runs first, then the search box opens department search scoped to this
        // hospital.
        super.onClick(id);
        if(id == R.id.search_fl){
            ActivityNavigator.startActivity(DeptSearchActivity.class, new String[]{orderHos.yyid, orderHos.yymc});

        }
    }

}
