/*
 * Starts from the express address form with fine location granted, taps its area row, and works on
 * the map picker it opens. A nearby place from the pin's list, or a keyword result from the search
 * screen, is checked through the area and detail text it writes back into the form. Dragging the
 * map replaces the list. A search screen started with an empty MapBean shows no city and suggests
 * nothing.
 */
package map;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import hospital.patient.AppTest;
import lorrizo.ui.activity.express.ExpressAddrCreateActivity;
import map.ui.activity.AddrOptionSearchActivity;
import map.ui.bean.AddrOptionItem;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.bean.MapBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * C1 and C2: the address form's area row opens the map picker; a place near the pin, or one
 * found by keyword, comes back to the form.
 */
public class AddrOptionTest extends AppTest {

    /**
     * Set by the opening helper, so the tests can read what the picker writes back into the form
     * after the map has closed.
     */
    private Activity form;

    private Activity openTheMapFromTheAddressForm() {
        // Granted before the form and the map open, so the map starts with location permission
        // already held.
        shadowOf(BaseApplication.instance).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        form = open(ExpressAddrCreateActivity.class);
        form.findViewById(lorrizo.R.id.user_addr_tv).performClick();
        // The map is the screen the area row starts, not a view inside the form.
        return next(form);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Finds the list when the id names the ListView itself or a ViewGroup holding one as a direct
     * child. A deeper list is not found and gives null. A view that is neither a list nor a
     * ViewGroup throws ClassCastException.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View child = ((ViewGroup) view).getChildAt(i);
            if (child instanceof ListView) {
                return (ListView) child;
            }
        }
        return null;
    }

    @Test
    public void aPlaceNearThePinFillsTheForm() {
        Activity map = openTheMapFromTheAddressForm();
        ListView places = listIn(map.findViewById(R.id.addres_lv));
        // Polled because the places near the pin arrive after the location, and the city text is
        // read only once they are there.
        waitFor(() -> places.getCount() > 0);
        assertEquals("杭州市", text(map, R.id.addr_city_tv));
        // Five places come back for the starting pin; the drag test checks that this count
        // changes.
        assertEquals(5, places.getCount());
        shadowOf(places).performItemClick(0);
        assertTrue(map.isFinishing());
        // The area text joins city and district with two spaces. It is polled because the form is
        // updated after the picker closes.
        waitFor(() -> text(form, lorrizo.R.id.user_addr_tv).equals("杭州市  上城区"));
        assertEquals("解放路小区", text(form, lorrizo.R.id.user_addr_details_et));
    }

    @Test
    public void aPlaceFoundByKeywordFillsTheForm() {
        Activity map = openTheMapFromTheAddressForm();
        // The locate button turning visible is waited for before search opens, so the search
        // screen already has the city.
        waitFor(() -> map.findViewById(R.id.map_me_location_iv).getVisibility() == View.VISIBLE);
        map.findViewById(R.id.addr_search_ll).performClick();
        Activity search = next(map);
        assertEquals("杭州市", text(search, R.id.search_city_tv));
        ((EditText) search.findViewById(R.id.search_ed)).setText("小区");
        ListView places = listIn(search.findViewById(R.id.lv));
        // The keyword results are counted right after setText with no wait, so the search must
        // filter as the text changes.
        assertEquals(3, places.getCount());
        shadowOf(places).performItemClick(2);
        // The choice is sent back by starting the address form, whose class the intent names.
        Intent back = shadowOf(search).getNextStartedActivity();
        assertEquals(ExpressAddrCreateActivity.class.getName(), back.getComponent().getClassName());
        waitFor(() -> text(form, lorrizo.R.id.user_addr_tv).equals("杭州市  西湖区"));
        assertEquals("文三路小区", text(form, lorrizo.R.id.user_addr_details_et));
    }

    @Test
    public void draggingTheMapSearchesAroundThePinAgain() {
        Activity map = openTheMapFromTheAddressForm();
        ListView places = listIn(map.findViewById(R.id.addres_lv));
        waitFor(() -> places.getCount() == 5);
        View mapView = map.findViewById(R.id.map_view);
        // A down, move and up sequence makes a drag. The move to x 3270, y 1960 shifts the pin,
        // and the list is rebuilt with two places headed by another name.
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 3270, 1960, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 3270, 1960, 0));
        assertEquals(2, places.getCount());
        assertEquals("文三路小区", ((AddrOptionItem) places.getItemAtPosition(0)).name);
    }

    @Test
    public void withoutACityNothingIsSuggested() {
        // The MapBean is empty, so the search screen has no city; it shows the locate-failed text,
        // and a typed keyword leaves the list empty.
        Intent intent = new Intent(BaseApplication.appContext, AddrOptionSearchActivity.class);
        BaseCompatActivity.putObjectExtra(intent, "bean", new MapBean());
        Activity search = Robolectric.buildActivity(AddrOptionSearchActivity.class, intent).setup().get();
        assertEquals("定位失败", text(search, R.id.search_city_tv));
        ((EditText) search.findViewById(R.id.search_ed)).setText("小区");
        assertEquals(0, listIn(search.findViewById(R.id.lv)).getCount());
    }
}
