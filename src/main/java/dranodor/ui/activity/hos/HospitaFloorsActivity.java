/*
 * Shows the rooms of one building grouped by floor. HospitalFloorTask is requested with the "arg0"
 * building id, and response 1 passes the flat room list to setDatas, which builds header and room
 * items for a TagRecyclerView. The adapter's tag listener is shared by the TagDecoration and by
 * the view's tag callback.
 */
package dranodor.ui.activity.hos;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.list.library.adapter.AbstractTagRecyclerAdapter;
import com.list.library.decoration.TagDecoration;
import com.list.library.view.tag.TagRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import modulebase.ui.action.MBaseNormalBar;

import dranodor.R;
import dranodor.net.hospital.HospitalFloorTask;
import dranodor.net.res.hos.HospitalFloorRes;
import dranodor.ui.adapter.hos.HosFloorsAdapter;
import dranodor.ui.model.DocListItem;

public class HospitaFloorsActivity extends MBaseNormalBar {
    private HospitalFloorTask manager;
    private HosFloorsAdapter adapter;

    @Override
    protected void doRequest() {
        manager.request();
    }

    private TagRecyclerView lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_hos_floor, true);
        setBarColor();
        setBarBack();
        lv = (TagRecyclerView) findViewById(R.id.lv);
        lv.setBackgroundColor(0xfff5f5f5);
        setBarTvText(1, "楼层导航");

        adapter = new HosFloorsAdapter(lv);
        // One listener, taken from the adapter, is given to both the decoration and the view so
        // both read the same tag data.
        AbstractTagRecyclerAdapter.OnTagListener tagListener = adapter.getOnTagListener();
        lv.setLayoutManager(new LinearLayoutManager(this));
        lv.addItemDecoration(new TagDecoration(this, tagListener));
        lv.setOnRecyclerTagListener(tagListener);
        lv.setAdapter(adapter);

        manager = new HospitalFloorTask(this);
        manager.setBuildingId(getStringExtra("arg0"));
        doRequest();
    }

    @Override
    public void OnBack(int requsetId, Object resultObj, String resultNote, String error) {
        switch (requsetId) {
            case 1:
                List<HospitalFloorRes> list = (List<HospitalFloorRes>) resultObj;
                setDatas(list);
                loadingSucceed();
                break;
            case 2:
                loadingFailed();
                break;
        }
        super.OnBack(requsetId, resultObj, resultNote, error);
    }

    /**
     * Reused across responses. setDatas only appends to it and never clears it.
     */
    ArrayList<DocListItem> datas = new ArrayList<>();

    private void setDatas(List<HospitalFloorRes> list) {
        // A null or empty response returns without touching the adapter, so the previous rows
        // stay.
        if (list == null || list.size() == 0) return;
        HashMap<String, ArrayList<DocListItem>> maps = new HashMap<>();
        ArrayList<String> floors = new ArrayList<>();
        ArrayList<DocListItem> items;
        HospitalFloorRes res;
        // index rises by one each time a floor not seen before appears. For floors 1F, 1F, 2F the
        // rooms get groupIndex 0, 0, 1. position keeps each room's index in the response list.
        int index = -1;
        int n = 0;
        while (n < list.size()) {
            res = list.get(n);
            String floor = res.floor;
            if (!floors.contains(floor)) {
                index++;
                floors.add(floor);
            }
            // Rooms are bucketed by floor string, keeping response order within each floor. floors
            // remembers the order in which floors first appear.
            items = maps.get(floor);
            if (items == null) {
                items = new ArrayList<>();
                maps.put(floor, items);
            }
            DocListItem item = new DocListItem();
            item.label = res.roomName;
            item.groupIndex = index;
            item.position = n;
            item.floor = floor;
            items.add(item);
            n++;
        }

        // Each floor emits an expanded header holding its room list as children, followed by those
        // rooms. For floors 1F, 2F, 1F the output is header 1F, room 0, room 2, header 2F, room 1.
        for (int i = 0; i < floors.size(); i++) {
            String floor = floors.get(i);
            items = maps.get(floor);
            DocListItem itemHeader = new DocListItem();
            itemHeader.groupIndex = i;
            itemHeader.isHeader = true;
            itemHeader.floor = floor;
            itemHeader.expanded = true;
            itemHeader.children = items;

            datas.add(itemHeader);
            datas.addAll(items);
        }
        adapter.setData(datas);
    }


}
