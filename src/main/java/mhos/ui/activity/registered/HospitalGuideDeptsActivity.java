/*
 * Lists the sub-departments for the department given in arg0, loaded once by HospitalDeptsMinor
 * (reply 300) into a refresh list without load-more. Tapping a row opens that department's doctor
 * list.
 */
package mhos.ui.activity.registered;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import mhos.R;
import mhos.net.registered.HospitalDeptsMinor;
import mhos.net.res.registered.DeptsMinorRes;
import mhos.ui.adapter.registered.GuideDeptsAdapter;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 科室列表，点击进入医生列表
 */

public class HospitalGuideDeptsActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
    private HospitalDeptsMinor manager;
    private GuideDeptsAdapter adapter;

    RefreshList lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mbase_view_list_swipe, true);
        setBarColor();
        setBarBack();
        lv = (RefreshList) findViewById(R.id.lv);
        // A null loading listener means the list never asks for more pages.
        lv.setOnLoadingListener(null);
        lv.setOnItemClickListener(this);
        adapter = new GuideDeptsAdapter(this);
        lv.setAdapter(adapter);

        manager = new HospitalDeptsMinor(this);
        String deptName = getStringExtra("arg0");
        setBarTvText(1, "科室");

        // arg0 is sent as the department code of the request.
        manager.setDeptCode(deptName);
        doRequest();
    }

    @Override
    public void OnBack(int what, Object result, String error, String notice) {
        switch (what) {
            case 300:
                List<DeptsMinorRes> list = (List<DeptsMinorRes>) result;
                adapter.setData(list);
                // An empty result shows the "暂无科室" empty state instead of a blank list.
                loadingSucceed(adapter.getCount() == 0, "暂无科室", false);
                break;
            default:
                loadingFailed();
                break;
        }
        super.OnBack(what, result, error, notice);
    }

    @Override
    protected void doRequest() {
        manager.request();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeptsMinorRes des = adapter.getItem(position);
        //跳转到医生列表
        ActivityNavigator.startActivity(HospitalDocsActivity.class, new String[]{des.ksid, des.deptName, des.yyid});
    }
}
