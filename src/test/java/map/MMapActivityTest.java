package map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatBarActivity;
import com.library.baseui.view.loading.LoadingStateView;

import org.junit.Test;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import map.ui.bean.AddrOptionItem;
import modulebase.nav.ActivityNavigator;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.bean.MapBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C3: a destination on the map, its routes and the hand-off to navigation; and the services
 * around it. Both screens are opened by name with the bean the hospital's page passes.
 */
public class MMapActivityTest extends AppTest {

    private static Activity openByName(String name, String address) {
        MapBean bean = new MapBean();
        bean.type = 1;
        bean.address = address;
        Activity main = open(MainActivity.class, "1");
        ActivityNavigator.openWithData(BaseApplication.instance.findClass(name), bean);
        return next(main);
    }

    private static LoadingStateView loading(Activity screen) {
        return (LoadingStateView) screen.findViewById(BaseCompatBarActivity.LOADING_ID);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRoutesToTheDestinationAndHandsOnToNavigation() {
        Activity map = openByName("MMapActivity", "杭州市上城区浣纱路261号");
        waitFor(() -> loading(map).getVisibility() == View.GONE);
        map.findViewById(R.id.map_trip_walk_rl).performClick();
        assertEquals("6分钟    0.52公里", text(map, R.id.map_msg_tv));
        map.findViewById(R.id.map_navigation_tv).performClick();
        Intent navigation = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        assertTrue(navigation.getDataString().contains("mode=walking"));
    }

    @Test
    public void aBigCarRouteHasNoNavigation() {
        Activity map = openByName("MMapActivity", "杭州市上城区浣纱路261号");
        waitFor(() -> loading(map).getVisibility() == View.GONE);
        map.findViewById(R.id.map_trip_big_car_rl).performClick();
        assertEquals("1分钟    0.52公里", text(map, R.id.map_msg_tv));
        assertEquals(View.GONE, map.findViewById(R.id.map_navigation_tv).getVisibility());
    }

    @Test
    public void anAddressTheMapDoesNotKnowFailsToLoad() {
        Activity map = openByName("MMapActivity", "无此地址");
        waitFor(() -> loading(map).getState() == 2);
    }

    @Test
    public void theServicesAroundTheDestinationAreListed() {
        Activity poi = openByName("MMapPoiActivity", "杭州市上城区浣纱路261号");
        ListView list = poi.findViewById(R.id.lv);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("知味餐馆", ((AddrOptionItem) list.getAdapter().getItem(2)).name);
    }
}
