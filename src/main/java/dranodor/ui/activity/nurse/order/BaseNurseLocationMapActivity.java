/*
 * Adds two map helpers. initMap takes the map from a mapView the subclass has already set.
 * onMapTag replaces all overlays with one tag at the given point, then hands off to the base
 * onMapTag().
 */
package dranodor.ui.activity.nurse.order;

import com.baidu.mapapi.model.LatLng;

import map.ui.activity.BaseMapActivity;

/**
 * 护士位置的地图: 子类放好 mapView 后调 initMap; onMapTag 把护士标在地图上并居中
 */
public class BaseNurseLocationMapActivity extends BaseMapActivity {

    protected void initMap() {
        baiduMap = mapView.getMap();
    }

    protected void onMapTag(double latitude, double longitude) {
        tagLoction = new MapLocation();
        tagLoction.latLng = new LatLng(latitude, longitude);
        // Clearing first leaves only the newest position on the map.
        baiduMap.clear();
        onMapTag();
    }
}
