/*
 * Lists the buildings of the hospital whose id arrives as "arg0". initMap builds HospitalBlockTask
 * with that id and requests it; in OnBack, id 1 fills the adapter and marks loading done, and id 2
 * shows the failure state. Tapping a row opens HospitaFloorsActivity for that building.
 */
package dranodor.ui.activity.hos;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.List;

import modulebase.nav.ActivityNavigator;
import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.hospital.HospitalBlockTask;
import dranodor.net.res.hos.HospitalBlockRes;
import dranodor.ui.adapter.hos.HosBlockAdapter;

public class HospitaBlocksActivity extends MBaseNormalBar implements AdapterView.OnItemClickListener {
    private HospitalBlockTask manager;
    private HosBlockAdapter adapter;

    @Override
    protected void doRequest() {
        // Re-sends the task created in initMap with the same hospital id, so manager must be set
        // before this runs.
        manager.request();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_hos_block, true);
        setBarColor();
        setBarBack();
        lv = (ListView) findViewById(R.id.lv);
        setBarTvText(1, "楼层导航");

        adapter = new HosBlockAdapter(this);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        // initMap runs last, after the adapter is attached, so a response can always reach a ready
        // list.
        initMap();
    }

    @Override
    public void OnBack(int requsetId, Object resultObj, String resultNote, String error) {
        switch (requsetId) {
            case 1:
                List<HospitalBlockRes> list = (List<HospitalBlockRes>) resultObj;
                adapter.setData(list);
                adapter.notifyDataSetChanged();
                loadingSucceed();
                break;
            case 2:
                loadingFailed();
                break;
        }
        super.OnBack(requsetId, resultObj, resultNote, error);
    }

    private void initMap() {
        String hosId = getStringExtra("arg0");
        manager = new HospitalBlockTask(this);
        manager.setBookHosId(hosId);
        doRequest();
    }

    ListView lv;

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // The tapped building's id becomes the floors screen's "arg0" extra, which it uses as its
        // building id.
        HospitalBlockRes res = (HospitalBlockRes) adapter.getItem(position);
        ActivityNavigator.startActivity(HospitaFloorsActivity.class, new String[]{res.id});
    }
}
