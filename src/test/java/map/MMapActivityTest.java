/*
 * Opens the map in one of two ways: from a hospital's details page, or by class name with a
 * MapBean of type 1 and an address. It then waits for the loading view to hide and checks several
 * results. These are the route text for a chosen trip mode, the navigation intent, the hidden
 * navigation for a big car, and the failed load for an unknown address. The last test checks the
 * list of services that the hospital page's right bar button opens.
 */
package map;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatBarActivity;
import com.library.baseui.view.loading.LoadingStateView;

import org.junit.Test;

import dranodor.ui.activity.hos.HospitaDetailsActivity;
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
 * C3: the hospital on the map, its routes and the hand-off to navigation; and the services
 * around it, both reached from the hospital's page.
 */
public class MMapActivityTest extends AppTest {

    /**
     * The map by name, as the hospital's page opens it, with the given address.
     */
    private static Activity openMap(String address) {
        MapBean bean = new MapBean();
        bean.type = 1;
        bean.address = address;
        // The main screen is opened first, because next reads the map's start from it after the
        // navigator call.
        Activity main = open(MainActivity.class, "1");
        // The map activity is looked up by name through the application instead of being
        // referenced as a class here.
        ActivityNavigator.openWithData(BaseApplication.instance.findClass("MMapActivity"), bean);
        return next(main);
    }

    private static HospitaDetailsActivity hospital() {
        HospitaDetailsActivity hospital = open(HospitaDetailsActivity.class, "051801");
        // The page's loading view reaching GONE is taken as the sign its data has arrived, so the
        // map and bar buttons can be used.
        waitFor(() -> loading(hospital).getVisibility() == View.GONE);
        return hospital;
    }

    private static LoadingStateView loading(Activity screen) {
        return (LoadingStateView) screen.findViewById(BaseCompatBarActivity.LOADING_ID);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRoutesToTheHospitalAndHandsOnToNavigation() {
        HospitaDetailsActivity hospital = hospital();
        hospital.findViewById(dranodor.R.id.hos_map_rl).performClick();
        Activity map = next(hospital);
        waitFor(() -> loading(map).getVisibility() == View.GONE);
        map.findViewById(R.id.map_trip_walk_rl).performClick();
        // The route text gives minutes and kilometres separated by four spaces, and it changes
        // with the trip mode row that was tapped.
        assertEquals("59分钟    4.93公里", text(map, R.id.map_msg_tv));
        map.findViewById(R.id.map_navigation_tv).performClick();
        Intent navigation = shadowOf(map).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navigation.getAction());
        // Only the walking mode in the data string is checked, not the rest of the URI.
        assertTrue(navigation.getDataString().contains("mode=walking"));
    }

    @Test
    public void aBigCarRouteHasNoNavigation() {
        Activity map = openMap("杭州市上城区浣纱路261号");
        waitFor(() -> loading(map).getVisibility() == View.GONE);
        map.findViewById(R.id.map_trip_big_car_rl).performClick();
        assertEquals("1分钟    0.52公里", text(map, R.id.map_msg_tv));
        // For a big car the route text still shows, but the navigation button is hidden.
        assertEquals(View.GONE, map.findViewById(R.id.map_navigation_tv).getVisibility());
    }

    @Test
    public void anAddressTheMapDoesNotKnowFailsToLoad() {
        Activity map = openMap("无此地址");
        // Polls the loading view until its state reads 2, and the test ends there with no route
        // tapped.
        waitFor(() -> loading(map).getState() == 2);
    }

    @Test
    public void theServicesAroundTheHospitalAreListed() {
        HospitaDetailsActivity hospital = hospital();
        hospital.findViewById(BaseCompatBarActivity.BAR_RIGHT_ID).performClick();
        // The services screen is read right after the tap with no wait, so its two rows must
        // already be there.
        ListView list = next(hospital).findViewById(R.id.lv);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("文三路酒店", ((AddrOptionItem) list.getAdapter().getItem(0)).name);
    }
}
