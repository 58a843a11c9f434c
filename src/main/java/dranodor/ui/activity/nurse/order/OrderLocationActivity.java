/*
 * Shows the nurse's position on a map, starting from the latitude and longitude passed as strings
 * in arg0 and arg1. The tag moves each time an OrderLocationEvent aimed at this activity arrives.
 */
package dranodor.ui.activity.nurse.order;

import android.os.Bundle;

import com.baidu.mapapi.map.MapView;

import dranodor.R;
import dranodor.ui.event.OrderLocationEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 护士的位置(arg0 纬度, arg1 经度); 订单详情查到新位置时跟着移动
 */
public class OrderLocationActivity extends BaseNurseLocationMapActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mdoc_activity_order_location);
        setBarColor();
        setBarBack();
        setBarTvText(1, "护士位置");
        // mapView must be set before initMap, which reads it.
        mapView = (MapView) findViewById(R.id.map_view);
        initMap();
        // Double.parseDouble throws on a missing or non-numeric extra, so both must hold numbers
        // such as "31.23".
        onMapTag(Double.parseDouble(getStringExtra("arg0")), Double.parseDouble(getStringExtra("arg1")));
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(OrderLocationEvent event) {
        // Only events targeted at this page move the tag.
        if (event.isTarget(this)) {
            onMapTag(event.latitude, event.longitude);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
