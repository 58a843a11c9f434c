/*
 * Gives map screens shared helpers around two points, the user's position and a target, plus the
 * current travel mode. Location fixes fill meLoction and geocoding fills tagLoction. The marker,
 * centring, route and navigation helpers read these fields, so each must be filled first. Results
 * come back through empty hook methods that subclasses override.
 */
package map.ui.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PlaceSearch;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.SuggestionResult;

import java.util.List;

import map.ui.bean.NavigationParams;
import map.ui.util.RouteNavigator;
import modulebase.ui.action.MBaseNormalBar;

/**
 * 地图基类: 定位, 周边搜索, 地址联想, 地理编码, 路线和导航.
 * 子类在 onCreate 里设置 mapView 和 baiduMap
 */
public class BaseMapActivity extends MBaseNormalBar {

    protected MapView mapView;
    protected BaiduMap baiduMap;
    /**
     * Set in onDestroy before the client stops, so a fix that arrives afterwards is dropped.
     */
    protected boolean isDestroy;
    //我的位置, 定位成功前为 null
    protected MapLocation meLoction;
    //目的地
    protected MapLocation tagLoction;
    //当前出行方式
    private int tripType = 1;
    //定位客户端
    private LocationClient locationClient;

    public static class MapLocation {
        public LatLng latLng;
        public String city;
        public String address;
    }

    //开始定位, 成功后 onLocationSucceed
    protected void onLocationStart() {
        // Stops any earlier client so that only one keeps delivering fixes.
        if (locationClient != null) {
            locationClient.stop();
        }
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new LocationClient.Listener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (isDestroy) {
                    return;
                }
                // Each fix replaces meLoction with a new object instead of editing the old one.
                meLoction = new MapLocation();
                meLoction.latLng = new LatLng(location.getLatitude(), location.getLongitude());
                meLoction.city = location.getCity();
                meLoction.address = location.getAddrStr();
                onLocationSucceed();
            }
        });
        locationClient.start();
    }

    protected void onLocationSucceed() {
    }

    //在地图上标出我的位置并居中
    protected void onMapLocation() {
        // Needs a fix first; meLoction is null until onReceiveLocation runs.
        baiduMap.addMarker(meLoction.latLng);
        onMeLocationCentre();
    }

    //地图回到我的位置
    protected void onMeLocationCentre() {
        // Moves the centre but keeps the current zoom level.
        baiduMap.setMapStatus(new MapStatus(meLoction.latLng, baiduMap.getMapStatus().zoom));
    }

    //周边搜索的半径(米)
    protected int onValidRadius() {
        return 1000;
    }

    //周边搜索
    protected void onPoiSearch(LatLng latLng, String key) {
        PoiResult result = PlaceSearch.searchNearby(latLng, key, onValidRadius());
        // An empty result goes to onPoiSearchFailed with 0 and never reaches onPoiSearchResult.
        if (result.getAllPoi().isEmpty()) {
            onPoiSearchFailed(0);
            return;
        }
        onPoiSearchResult(result);
    }

    protected void onPoiSearchResult(PoiResult poiResult) {
    }

    protected void onPoiSearchFailed(int total) {
    }

    //地址联想
    protected void onMapSuggestion(String city, String key) {
        onGetSuggestionBack(PlaceSearch.requestSuggestion(city, key).getAllSuggestions());
    }

    protected void onGetSuggestionBack(List<SuggestionResult.SuggestionInfo> list) {
    }

    /**
     * 地理编码, 结果是目的地 tagLoction
     *
     * @param type    1 目的地
     * @param address 没有坐标时按地址查找
     */
    protected void onGeoCoder(int type, double latitude, double longitude, String address) {
        // Coordinates count as given when either one is non-zero: (0, 0) searches by address,
        // while (30.5, 0) reverse-geocodes.
        boolean hasPoint = latitude != 0 || longitude != 0;
        PoiInfo info = hasPoint ? PlaceSearch.reverseGeoCode(new LatLng(latitude, longitude)) : PlaceSearch.geoCode(address);
        if (info == null) {
            // When nothing matches, tagLoction keeps its previous value and onGetGeoCodeSucceed is
            // not called.
            loadingFailed();
            return;
        }
        tagLoction = new MapLocation();
        // Given coordinates are kept as they are; only an address lookup takes its position from
        // the match.
        tagLoction.latLng = hasPoint ? new LatLng(latitude, longitude) : info.location;
        tagLoction.city = info.city;
        tagLoction.address = info.address;
        onGetGeoCodeSucceed();
    }

    protected void onGetGeoCodeSucceed() {
    }

    //标出目的地并居中
    protected void onMapTag() {
        baiduMap.addMarker(tagLoction.latLng);
        baiduMap.setMapStatus(new MapStatus(tagLoction.latLng, baiduMap.getMapStatus().zoom));
    }

    //路线: 1 小车 2 大车 3 骑行 4 步行
    protected void onMapTrip(int type) {
        tripType = type;
        // Needs both locations to be set; route[0] and route[1] are handed on as distance and
        // time.
        int[] route = PlaceSearch.route(meLoction.latLng, tagLoction.latLng, type);
        onMapTripMsg(type, route[0], route[1]);
    }

    //路线结果: 距离(米), 时间(秒)
    protected void onMapTripMsg(int tripId, int distance, int time) {
    }

    //按当前路线导航
    protected void onMapTripNavigation() {
        // Uses the travel mode from the last onMapTrip, or 1 if there was none.
        RouteNavigator.getInstance().navigate(this, tripType, meLoction.latLng, tagLoction.latLng);
    }

    //从 params 的位置导航到它的地址
    protected void onNavigation(NavigationParams params) {
        // Builds the origin as "latlng:lat,lng|name:name", so 30.5, 120.1 and "Gate" give
        // "latlng:30.5,120.1|name:Gate"; it uses mode 1 and passes the address as the destination.
        RouteNavigator.getInstance().navigate(this, 1, "latlng:" + params.latitude + "," + params.longitude
                + "|name:" + params.name, params.address);
    }

    @Override
    protected void onDestroy() {
        isDestroy = true;
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        super.onDestroy();
    }
}
