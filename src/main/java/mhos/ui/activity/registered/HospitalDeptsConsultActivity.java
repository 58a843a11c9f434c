/*
 * Shows the department tree for consultation in two panes, filled from HospitalDept after
 * setDeptLevel (reply 300). A group tap swaps the right pane. A sub-department tap needs a login,
 * then opens the quick-consult screen for that department and closes this one.
 */
package mhos.ui.activity.registered;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import mhos.R;
import mhos.net.registered.HospitalDept;
import mhos.net.res.registered.DeptRes;
import mhos.net.res.registered.DeptsMinorRes;
import mhos.ui.adapter.registered.DeptLeftAdapter;
import mhos.ui.adapter.registered.DeptRightAdapter;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;

public class HospitalDeptsConsultActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener{
    private HospitalDept officessManager;
    private DeptLeftAdapter adapterLeft;
    private DeptRightAdapter adapterRight;

    ListView groupLv,itemsLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_depts, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "科室咨询");

        groupLv = (ListView) findViewById(R.id.group_lv);
        itemsLv = (ListView) findViewById(R.id.items_lv);
        // This adapter is built with a single int, unlike the typed booking screen that shares the
        // layout.
        adapterRight = new DeptRightAdapter(this, 1);//科室右侧
        adapterLeft = new DeptLeftAdapter(this);
        groupLv.setAdapter(adapterLeft);
        itemsLv.setAdapter(adapterRight);
        groupLv.setOnItemClickListener(this);
        itemsLv.setOnItemClickListener(this);

        officessManager = new HospitalDept(this);
        officessManager.setDeptLevel();
        doRequest();
    }

    @Override
    public void OnBack(int what, Object result, String error, String notice) {
        switch (what) {
            case 300:
                List<DeptRes> list = (List<DeptRes>) result;
                adapterLeft.setData(list);
                if (list != null && list.size() > 0) {//有数据
                    // The first group is marked selected here, matching the right pane that now
                    // shows its items.
                    adapterLeft.setSelectedPosition(0);//设置选中
                    DeptRes itemDept = list.get(0);
                    List<DeptsMinorRes> list2 = itemDept.getItem();
                    adapterRight.setData(list2);
                }
                loadingSucceed();
                break;
            default:
                loadingFailed();
                break;
        }
        super.OnBack(what, result, error, notice);
    }

    @Override
    protected void doRequest() {
        officessManager.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeptRes item;
        int viewId = parent.getId();
        if (viewId == R.id.group_lv) {
            item = adapterLeft.getItem(position);
            adapterLeft.setSelectedPosition(position);
            adapterRight.setData(item.getItem());
            return;
        }
        if (viewId == R.id.items_lv) {
            // Without a login the tap goes to the login screen and nothing else is opened.
            if(!isLogin){
                ToastUtil.showToast("请登录");
                ActivityNavigator.startActivity(application.findClass("MAccountLoginActivity"));
                return;
            }
            // arg0 is forwarded unchanged as the second argument; it may be null if the caller did
            // not pass it.
            String docId = this.getStringExtra("arg0");
            Class c = application.findClass("MDocConsultQuickActivity");
            // The item is read straight from the adapter's list at the tapped position.
            DeptsMinorRes des = (DeptsMinorRes) adapterRight.getList().get(position);
            // The arguments are the literal "2", arg0, the department name and the department's
            // id.
            ActivityNavigator.startActivity(c, new String[]{"2", docId, des.deptName, des.id});
            // This screen closes after handing off.
            finish();
        }
    }
}
