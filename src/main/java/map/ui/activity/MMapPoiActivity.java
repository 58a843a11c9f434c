/*
 * Shows services near a destination. The MapBean passed in the "bean" extra is geocoded, and the
 * resulting point is tagged on the map. A POI search for hotels, food and parking then runs around
 * that point, and each hit becomes a name-and-address row in the list. Control moves through
 * base-class callbacks in the order doRequest, then onGetGeoCodeSucceed, and the search outcome
 * then arrives in onPoiSearchResult or onPoiSearchFailed.
 */
package map.ui.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

import map.R;
import map.ui.adapter.AddrOptionMapAdapter;
import map.ui.bean.AddrOptionItem;
import modulebase.ui.bean.MapBean;

/**
 * 周边服务: 目的地附近的酒店、餐饮、停车场
 */
public class MMapPoiActivity extends BaseMapActivity {

    private MapBean mapBean;
    private AddrOptionMapAdapter adapter;

    @Override
    protected void doRequest() {
        onGeoCoder(1, mapBean.getLatitude(), mapBean.getLongitude(), mapBean.address);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mmap_activity_poi, true);
        setBarColor();
        setBarBack();
        setBarTvText(1, "周边服务");
        mapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mapView.getMap();
        adapter = new AddrOptionMapAdapter();
        ((ListView) findViewById(R.id.lv)).setAdapter(adapter);
        // doRequest reads mapBean, so a missing extra must end the screen here, before the request
        // starts.
        mapBean = (MapBean) getObjectExtra("bean");
        if (mapBean == null) {
            finish();
            return;
        }
        doRequest();
    }

    @Override
    protected void onGetGeoCodeSucceed() {
        onMapTag();
        onPoiSearch(tagLoction.latLng, "酒店/餐饮/停车场");
    }

    @Override
    protected void onPoiSearchResult(PoiResult poiResult) {
        // Only name and address are copied, so area, city and coordinates stay null in each row.
        List<AddrOptionItem> items = new ArrayList<>();
        for (PoiInfo poiInfo : poiResult.getAllPoi()) {
            AddrOptionItem item = new AddrOptionItem();
            item.name = poiInfo.name;
            item.address = poiInfo.address;
            items.add(item);
        }
        adapter.setData(items);
        loadingSucceed();
    }

    @Override
    protected void onPoiSearchFailed(int total) {
        loadingSucceed(true, "附近暂无服务", false);
    }
}
