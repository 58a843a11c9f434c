/*
 * Shows a route from the user's location to a destination passed in a MapBean, and finishes at
 * once if none is given. After location succeeds, the destination's coordinates and address are
 * geocoded. Geocoding success copies address and city into the target, draws its tag and ends
 * loading. Buttons for trip modes 1 to 4 request routes. The route callback shows time and
 * distance, shows or hides the navigation button by mode, and moves the zoom controls clear of the
 * panel.
 */
package map.ui.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.data.json.util.JsonUtil;

import map.R;
import map.ui.util.RouteNavigator;
import modulebase.nav.AppConfig;
import modulebase.nav.LogUtil;
import modulebase.ui.bean.MapBean;

/**
 * 地图界面
 */

public class MMapActivity extends BaseMapActivity {

    protected MapBean mapBean;
    private View mapMsgRl;
    private TextView mapMsgTv;//地图上显示距离和时间
    private TextView mapNavigationTv;

    /**
     * 根据秒直接转换时间
     */
    private String getTime(int time) {

        String stime = "";
        int mm = time / 60;
        int s = time % 60;
        int h = mm / 60;//小时
        int d = h / 24;//天
        int m = h % 24;
        int min = mm % 60;//分钟

        if (d > 0) {
            stime += d + "天";
        }

        if (m > 0) {
            stime += m + "小时";
        }

        if (min > 0) {
            stime += min + "分钟";
        }

        if (TextUtils.isEmpty(stime)) {
            stime = "1分钟";
        }

        return stime;
    }

    private void test() {

        LatLng latLng = new LatLng(40.047416, 116.312143);
        LatLng latLng1 = new LatLng(40.048424, 116.313513);

        RouteNavigator.getInstance().navigate(this, 0, latLng, latLng1);
    }

    @Override
    protected void doRequest() {
        onLocationStart();
    }

    @Override
    protected void onClick(int id) {

        // Both locations are logged as JSON before each click is handled.
        LogUtil.log("目的地", JsonUtil.toJson(tagLoction));
        LogUtil.log("我的位置", JsonUtil.toJson(meLoction));

        if (id == R.id.map_trip_small_car_rl) {

            //小车
            onMapTrip(1);
        } else if (id == R.id.map_trip_big_car_rl) {

            onMapTrip(2);
        } else if (id == R.id.map_trip_bike_rl) {

            onMapTrip(3);
        } else if (id == R.id.map_trip_walk_rl) {

            onMapTrip(4);
        } else if (id == R.id.map_navigation_tv) {

            //导航
            onMapTripNavigation();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mmap_activity, true);

        setBarColor();
        setBarBack();
        setBarTvText(1, "地图导航");


        mapView = (MapView) findViewById(R.id.map_view);

        mapMsgRl = findViewById(R.id.map_msg_rl);
        mapMsgTv = (TextView) findViewById(R.id.map_msg_tv);

        mapNavigationTv = (TextView) findViewById(R.id.map_navigation_tv);
        mapNavigationTv.setOnClickListener(this);

        // The time and distance panel stays hidden until a route result arrives.
        mapMsgRl.setVisibility(View.GONE);

        findViewById(R.id.map_trip_small_car_rl).setOnClickListener(this);
        findViewById(R.id.map_trip_big_car_rl).setOnClickListener(this);
        findViewById(R.id.map_trip_bike_rl).setOnClickListener(this);
        findViewById(R.id.map_trip_walk_rl).setOnClickListener(this);


        baiduMap = mapView.getMap();


        mapBean = (MapBean) getObjectExtra("bean");
        // A bean is required. Without one the screen closes before any location request starts.
        if (mapBean == null) {

            LogUtil.log("BaseMapActivity", "需要传入位置信息");
            finish();
            return;
        }

        doRequest();

    }

    @Override
    protected void onGetGeoCodeSucceed() {

        tagLoction.address = mapBean.address;
        tagLoction.city = mapBean.city;
        onMapTag();
        loadingSucceed();
    }

    @Override
    protected void onLocationSucceed() {
        // Mode 1 asks for the bean's coordinates and address to be geocoded. Success arrives in
        // onGeoCoderSucceed.
        onGeoCoder(1, mapBean.getLatitude(), mapBean.getLongitude(), mapBean.address);
    }

    @Override
    protected void onMapTripMsg(int tripId, int distance, int time) {

        // Only mode 2 hides the navigation button. Modes 1, 3 and 4 show it, and any other id
        // leaves it unchanged.
        switch (tripId) {

            case 1:

                mapNavigationTv.setVisibility(View.VISIBLE);
                break;

            case 2:

                mapNavigationTv.setVisibility(View.GONE);
                break;

            case 3:

                mapNavigationTv.setVisibility(View.VISIBLE);
                break;

            case 4:
                mapNavigationTv.setVisibility(View.VISIBLE);
                break;
        }

        double mk = distance / 1000.0;
        // Truncates the distance to two decimals instead of rounding: 12345 m gives 12.345, then
        // 1234, then 12.34 km.
        double km = (double) ((int) (mk * 100)) / 100;
        mapMsgRl.setVisibility(View.VISIBLE);
        mapMsgTv.setText(getTime(time) + "    " + km + "公里");

        Point point = new Point();
        // Puts the zoom controls 45 dp from the right edge and 170 dp above the bottom of the map
        // view.
        point.set((int) (mapView.getWidth() - AppConfig.getInstance().dpToPx(45)), (int) (mapView.getHeight() - AppConfig.getInstance().dpToPx(170)));
        mapView.setZoomControlsPosition(point);

    }
}
