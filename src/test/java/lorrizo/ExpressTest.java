/*
 * Covers the delivery address screens and the delivery record list. An address is chosen from a
 * list that requires a selection, or created through a form whose location comes back as an
 * AddressEvent posted on EventBus. Opening the form with an existing address bean allows editing
 * or deleting that address. Each test checks the result in the Store address table and removes any
 * rows it added.
 */
package lorrizo;

import android.Manifest;
import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import hospital.patient.MainActivity;
import lorrizo.net.res.express.ExpressAddrRes;
import lorrizo.ui.activity.express.ExpressActivity;
import lorrizo.ui.activity.express.ExpressAddrCreateActivity;
import lorrizo.ui.activity.express.ExpressAddrOptionActivity;
import map.ui.activity.AddrOptionMapActivity;
import modulebase.net.api.BaseApiRequest;
import modulebase.ui.event.AddressEvent;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L9 choose a delivery address, L10 create, edit or delete one, and the delivery records.
 */
public class ExpressTest extends LorrizoTest {

    @Test
    public void chooseADeliveryAddress() {
        login();
        MainActivity main = open(MainActivity.class, "3");
        // The address entry of the main screen, opened with arg0 "3", starts the option list.
        main.findViewById(R.id.health_address_rl).performClick();
        ExpressAddrOptionActivity screen = (ExpressAddrOptionActivity) next(main);
        ListView lv = (ListView) screen.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() >= 1);
        screen.findViewById(R.id.addr_option_tv).performClick();
        // Confirming with nothing selected is refused with a toast; once a row is clicked, the
        // same button closes the screen.
        assertEquals("\u8bf7\u9009\u62e9\u5730\u5740", toast());
        lv.performItemClick(null, 0, 0);
        screen.findViewById(R.id.addr_option_tv).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void createAnAddressPickedOnTheMap() {
        login();
        ExpressAddrOptionActivity list = open(ExpressAddrOptionActivity.class);
        barOption(list);
        ExpressAddrCreateActivity screen = (ExpressAddrCreateActivity) next(list);
        // The form checks name, phone and region in that order, and each commit stops at the first
        // gap.
        screen.findViewById(R.id.user_commit_tv).performClick();
        assertEquals("\u8bf7\u8f93\u5165\u59d3\u540d", toast());
        type(screen, R.id.user_name_et, "王五");
        type(screen, R.id.user_phone_et, "13800000009");
        screen.findViewById(R.id.user_commit_tv).performClick();
        assertEquals("\u8bf7\u9009\u62e9\u7701\u5e02\u533a", toast());
        // Grants location permission before the address field is tapped, so the tap goes on to
        // start the map screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen.findViewById(R.id.user_addr_tv).performClick();
        assertTrue(next(screen) instanceof AddrOptionMapActivity);
        // Posts the picked location directly rather than driving the map, with the form's class
        // name set as the target.
        AddressEvent picked = new AddressEvent();
        picked.setTargets("ExpressAddrCreateActivity");
        picked.city = "杭州市";
        picked.district = "西湖区";
        picked.address = "文二路8号";
        picked.latitude = "30.29";
        picked.longitude = "120.14";
        EventBus.getDefault().post(picked);
        screen.findViewById(R.id.user_commit_tv).performClick();
        try {
            waitFor(screen::isFinishing);
            // The new row is found by its street text, and the latitude is kept as the posted
            // string.
            ObjectNode added = Store.get("address", "address", "文二路8号");
            assertEquals("王五", added.path("name").asText());
            assertEquals("30.29", added.path("latitude").asText());
        } finally {
            Store.delete("address", "address", "文二路8号");
        }
    }

    @Test
    public void editAndDeleteAnAddress() {
        login();
        ObjectNode row = Store.get("address", "id", "a1").deepCopy();
        // Edits a non-default copy of a seed address, so the seed row stays as it is.
        row.put("id", "tmpAddr").put("isDefault", false);
        Store.insert("address", row);
        // Converts the row with the app's own mapper, so the bean carries the same fields the
        // screen reads.
        ExpressAddrRes addr = BaseApiRequest.getMapper().convertValue(row, ExpressAddrRes.class);
        ExpressAddrCreateActivity screen = openWith(ExpressAddrCreateActivity.class, addr);
        // The region line is built from the bean's province, city and district, joined with
        // dashes.
        assertEquals("浙江省-杭州市-西湖区", ((TextView) screen.findViewById(R.id.user_addr_tv)).getText().toString());
        type(screen, R.id.user_addr_details_et, "文三路101号");
        screen.findViewById(R.id.user_commit_tv).performClick();
        waitFor(screen::isFinishing);
        assertEquals("文三路101号", Store.get("address", "id", "tmpAddr").path("address").asText());
        // Opens the same bean again; on an existing address the bar button asks for deletion, and
        // the dialog's second button confirms it.
        ExpressAddrCreateActivity again = openWith(ExpressAddrCreateActivity.class, addr);
        barOption(again);
        ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.hint_btn2_tv).performClick();
        waitFor(again::isFinishing);
        assertNull(Store.get("address", "id", "tmpAddr"));
    }

    @Test
    public void deliveryRecords() {
        login();
        Activity screen = open(ExpressActivity.class);
        ListView lv = (ListView) screen.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() >= 1);
        // Each row of the record list is a string that begins with the patient's name and the
        // invoice number.
        assertTrue(((String) lv.getAdapter().getItem(0)).startsWith("张明  发票号：INV0001"));
    }
}
