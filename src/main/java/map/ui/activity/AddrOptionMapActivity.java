/*
 * Lets the user pick an address by dragging the map under a fixed marker, then lists points of
 * interest found near the marker's tip. Once location succeeds, message 100 runs a first search
 * one second later. A touch-down measures the marker, raises its top image and stamps the time. A
 * touch-up queues message 101, which polls every 500 ms until the map has not changed for 500 ms.
 * It then lowers the marker and searches again. The isSearch flag stops searches from overlapping,
 * and isRest decides whether results replace the list or are appended to it. Tapping a result
 * posts an AddressEvent and closes the screen.
 */
package map.ui.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiResult;

import java.util.ArrayList;
import java.util.List;

import map.R;
import map.ui.adapter.AddrOptionMapAdapter;
import map.ui.bean.AddrOptionItem;
import map.ui.view.MapLayout;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.LogUtil;
import modulebase.ui.bean.MapBean;
import modulebase.ui.event.AddressEvent;
import org.greenrobot.eventbus.EventBus;

/**
 * 地址选择
 */

public class AddrOptionMapActivity extends BaseMapActivity implements AdapterView.OnItemClickListener {

    private ImageView mapLocationIv;//定位按钮
    private ImageView mapTagIv;
    private ImageView mapTagTopIv;
    private TextView addrCityTv;
    private AddrOptionMapAdapter adapter;
    private MapLayout mapLayout;
    private String city;

    /**
     * Time of the last touch-down or map change. Zero means the marker is already back in place,
     * so a pending message 101 does nothing.
     */
    private long timeChange;
    /**
     * Screen point of the marker's tip, its bottom centre, which the search converts into a map
     * coordinate.
     */
    private float tagY;//标记的位置
    private float tagX;
    /**
     * Resting top of the raised marker image, measured once and reused.
     */
    private int tagTop;
    /**
     * When true, the next result replaces the list. When false, it is appended.
     */
    private boolean isRest;
    /**
     * True while a search is in flight. It is cleared by both the success and the failure
     * callback.
     */
    private boolean isSearch;

    private String key;

    /**
     * 获取标签的位置
     */
    private void initTagView() {

        // Each value is measured only while still zero, so later touches reuse the first layout.
        // Otherwise a re-read after raising would pick up the shifted position. Integer division
        // centres tagX: left 100 and width 41 give 120.
        if (tagY == 0) {

            tagY = mapTagIv.getTop() + mapTagIv.getHeight();
        }

        if (tagX == 0) {

            tagX = mapTagIv.getLeft() + mapTagIv.getWidth() / 2;
        }

        if (tagTop == 0) {

            tagTop = mapTagTopIv.getTop();
        }

        RelativeLayout.LayoutParams tagParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Lifts the top marker image 60 px above its resting place while the map is being dragged.
        tagParams.topMargin = (tagTop - 60);
        tagParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mapTagTopIv.setLayoutParams(tagParams);
    }

    /**
     * 首次搜索
     */
    private void onAddrPoiSearch(){

        isRest = true;
        // Default keyword set used for every map-driven search. It marks the result as a
        // replacement of the list.
        onAddrPoiSearch("小区/写字楼/学校/医院");
    }

    /**
     * 地址搜索周围关键字
     * @param key 关键字
     */

    private void onAddrPoiSearch(String key){

        LogUtil.log("搜索"+key);
        if(isDestroy){
            return;
        }

        this.key = key;
        // The projection and the point under the marker must both exist, otherwise the search is
        // skipped. The key is stored before these checks.
        Projection projection = baiduMap.getProjection();
        if(projection ==null){
            return;
        }

        Point point = new Point();
        point.x = (int) tagX;
        point.y = (int) tagY;
        LatLng latLng = projection.fromScreenLocation(point);
        if(latLng ==null){
            return;
        }

        // A search already running makes this call return without searching. The caller will not
        // retry, so the next trigger has to come from another map move or a location tap.
        if(isSearch){
            return;
        }

        isSearch = true;
        onPoiSearch(latLng,key);
    }

    /**
     * 恢复标记状态
     */
    private void onRestTagView() {

        RelativeLayout.LayoutParams tagTopParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Puts the top image back at its measured resting margin.
        tagTopParams.topMargin = tagTop;
        tagTopParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mapTagTopIv.setLayoutParams(tagTopParams);

        // Clearing the timestamp stops any queued message 101 from running the reset a second
        // time.
        timeChange = 0;
        onAddrPoiSearch();

    }

    @Override
    protected void doRequest() {
        onLocationStart();
    }

    @Override
    protected void handleMessage(Message message) {

        switch (message.what) {

            case 100:
                //搜索
                onAddrPoiSearch();
                break;
            case 101:
                //地图状态改变结束，重新画标记
                long time = System.currentTimeMillis();
                if (timeChange == 0) {
                    return;
                }

                long timeoff = time - timeChange;
                if (timeoff >= 500) {

                    onRestTagView();

                } else {

                    getHandler().sendEmptyMessageDelayed(101, 500);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {

        // The map layout can consume the back press itself, for example to close its own panel,
        // before the screen closes.
        if (mapLayout.onBack()) {

            return;
        }

        super.onBackPressed();
    }

    @Override
    protected void onClick(int id) {

        if (id == R.id.addr_search_ll) {

            //搜索
            MapBean mapBean = new MapBean();
            mapBean.type = 1;
            mapBean.city = city;//城市
            // Opens keyword search in the current city. Its selection is delivered through the
            // same address event.
            ActivityNavigator.openWithData(AddrOptionSearchActivity.class, mapBean);
        } else if (id == R.id.map_me_location_iv) {

            //定位
            onMeLocationCentre();
            // The search is queued for 1000 ms after recentring and reads the map projection at
            // that time.
            getHandler().sendEmptyMessageDelayed(100, 1000);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mmap_activity_addr_option_map, true);

        setBarColor();
        setBarLineShow(false);
        setBarBack(R.drawable.mbase_back_white);
        setBarTvText(1, "选择地址");

        mapView = (MapView) findViewById(R.id.map_view);
        baiduMap = mapView.getMap();

        mapTagIv = (ImageView) findViewById(R.id.map_tag_iv);//标记
        mapTagTopIv = (ImageView) findViewById(R.id.map_tag_top_iv);
        addrCityTv = (TextView) findViewById(R.id.addr_city_tv);
        mapLocationIv = (ImageView) findViewById(R.id.map_me_location_iv);//定位
        // Hidden until location succeeds, because centring on the user needs a known position.
        mapLocationIv.setVisibility(View.GONE);
        mapLocationIv.setOnClickListener(this);
        findViewById(R.id.addr_search_ll).setOnClickListener(this);

        mapLayout = (MapLayout) findViewById(R.id.map_layout);
        mapLayout.init();

        ListView listView = (ListView) findViewById(R.id.addres_lv);
        listView.setOnItemClickListener(this);
        adapter = new AddrOptionMapAdapter();
        listView.setAdapter(adapter);

        //地图操作事件监听
        baiduMap.setOnMapStatusChangeListener(new MapStatusListener());
        baiduMap.setOnMapTouchListener(new MapTouchListener());

        getHandler();
        doRequest();//进入页面请求
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        AddrOptionItem item = adapter.getItem(position);
        AddressEvent addressBean = new AddressEvent();
        // Coordinates travel as strings. The POI name is sent as the address, and the event is
        // aimed only at the address-creation screen.
        addressBean.type = 1;
        addressBean.latitude =item.latitude;
        addressBean.longitude  = item.longitude;
        addressBean.city = item.city;
        addressBean.district = item.area;
        addressBean.address = item.name;
        addressBean.setTargets(new String[]{"ExpressAddrCreateActivity"});
        EventBus.getDefault().post(addressBean);
        finish();
    }

    @Override
    protected void onLocationSucceed() {

        mapLocationIv.setVisibility(View.VISIBLE);
        loadingSucceed();

        // Shows the user's location before the delayed search reads the projection.
        onMapLocation();

        city = meLoction.city;
        addrCityTv.setText(city);

        getHandler().sendEmptyMessageDelayed(100, 1000);

    }

    @Override
    protected void onPoiSearchFailed(int total) {

        super.onPoiSearchFailed(total);
        // A failed search hides the results area and frees the search flag so a later move can
        // retry.
        mapLayout.setVisibility(View.GONE);

        LogUtil.log("搜索失败");
        isSearch = false;
    }

    @Override
    protected void onPoiSearchResult(PoiResult poiResult) {

        // The flag is freed first so a new search is possible even if the conversion below fails.
        isSearch = false;

        mapLayout.setVisibility(View.VISIBLE);
        List<PoiInfo> poiInfoList = poiResult.getAllPoi();
        LogUtil.log("搜索成功"+poiInfoList.size());


        List<AddrOptionItem> listItems = new ArrayList<>();
        // POIs without a location are dropped, so the list can be shorter than the result.
        for (int i = 0; i < poiInfoList.size(); i++) {

            PoiInfo poiInfo = poiInfoList.get(i);
            AddrOptionItem addrOptionItem = new AddrOptionItem();
            addrOptionItem.isChecked = false;
            addrOptionItem.name = poiInfo.name;
            addrOptionItem.area = poiInfo.area;
            addrOptionItem.city = poiInfo.city;
            addrOptionItem.address = poiInfo.address;

            LatLng latLng = poiInfo.getLocation();
            if (latLng != null) {

                addrOptionItem.latitude = String.valueOf(latLng.latitude);
                addrOptionItem.longitude = String.valueOf(latLng.longitude);

                listItems.add(addrOptionItem);
            }
        }

        if(isRest){

            isRest = false;

            adapter.setData(listItems);
        }else {

            adapter.addData(listItems);
        }

    }

    @Override
    protected int onValidRadius() {
        // Value the base class requests for its nearby search; this screen supplies 2000.
        return 2000;
    }

    /**
     * 地图状态改变监听
     */

    class MapStatusListener implements BaiduMap.OnMapStatusChangeListener{

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            LogUtil.log("onMapStatusChangeStart1");
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            LogUtil.log("onMapStatusChangeStart2");
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

            LogUtil.log("onMapStatusChange3");
            // Each frame of movement refreshes the timestamp, which keeps the 500 ms quiet check
            // waiting while the map still slides.
            timeChange = System.currentTimeMillis();

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {

            //恢复标记点
            onRestTagView();;
        }
    }

    /**
     * 地图操作
     */
    class MapTouchListener implements BaiduMap.OnMapTouchListener{

        @Override
        public void onTouch(MotionEvent motionEvent) {

            switch (motionEvent.getAction()) {

                case MotionEvent.ACTION_DOWN:

                    // Touch-down measures the marker, raises it and cancels any pending quiet
                    // check, so a new drag restarts the timing.
                    initTagView();
                    timeChange = System.currentTimeMillis();

                    getHandler().removeMessages(101);
                    break;

                case MotionEvent.ACTION_UP:
                    // Touch-up starts the quiet-time polling handled by message 101.
                    getHandler().sendEmptyMessageDelayed(101, 500);
                    break;
            }
        }
    }

}
