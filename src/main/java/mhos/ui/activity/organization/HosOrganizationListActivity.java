/*
 * Loads the organization list through OrganizationListManager and shows it in a RefreshList.
 * onCreate builds the bar and the manager, then calls doRequest, and the result comes back through
 * OnBack. Action 300 carries the list, and any other action marks loading as failed. An empty
 * list, a single organization and a longer list each lead to a different screen state.
 */
package mhos.ui.activity.organization;

import android.os.Bundle;

import com.list.library.view.refresh.swipe.RefreshList;

import java.util.List;

import mhos.R;
import mhos.net.manager.organization.OrganizationListManager;
import mhos.net.res.organiztion.SysHosRes;
import mhos.ui.adapter.organization.OrganizationListAdapter;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 医院列表
 */
public class HosOrganizationListActivity extends MBaseNormalBar {
    /**
     * Created in onCreate before the first doRequest, which calls request on it.
     */
    private OrganizationListManager manager;

    private OrganizationListAdapter adapter;
    private RefreshList list;

    @Override
    public void OnBack(int action, Object obj1, String msgId, String msgCon) {
        super.OnBack(action, obj1, msgId, msgCon);
        switch (action) {
            case 300:
                List<SysHosRes> list = (List<SysHosRes>) obj1;
                // A null list is handled the same as an empty one. The code then falls through to
                // the plain loadingSucceed below as well.
                if (list == null || list.size() == 0) {
                    loadingSucceed(true, true);
                } else if (list.size() == 1) {
                    // 只有一家机构时直接进入医院主页
                    ActivityNavigator.startActivity(HospitailHomeActivity.class, new String[]{list.get(0).getId() + "", list.get(0).getHosPic()});
                    finish();
                    // Returning here skips loadingSucceed, because this screen is finishing.
                    return;
                } else
                    adapter.setData(list);
                loadingSucceed();
                break;
            default:
                // Every action other than 300 counts as a failed load.
                loadingFailed();
                break;
        }
    }

    @Override
    protected void doRequest() {
        super.doRequest();
        manager.request();
    }

    @Override
    protected void initView() {
        super.initView();
        list = (RefreshList) findViewById(R.id.list);
        adapter = new OrganizationListAdapter();
        // The adapter gets the application context, not the activity.
        adapter.setContext(application);
        list.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_organization_list, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "机构列表");
        // Must be created before doRequest on the next line.
        manager = new OrganizationListManager(this);
        doRequest();
    }
}
