/*
 * Tests prescription orders: the list reached from the mine tab, a delivered order confirmed as
 * received and tracked, and an unknown id. It also covers pickup at a pharmacy chosen on a map and
 * then switched to delivery, home delivery priced with freight and decoction and paid through a
 * web pay page, and the address check on delivery. The details helper opens an order and waits
 * until its status text is filled, and popup returns the application's latest popup window. Orders
 * o1 to o4 are expected as seeded records, and o9 as one that does not exist.
 */
package evnelia;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import evnelia.net.res.prescriptions.RecipeOrderRes;
import evnelia.ui.activity.pay.PayPrescriptionActivity;
import evnelia.ui.activity.pharmacy.PharmacysMapActivity;
import evnelia.ui.activity.prescription.ConfOrdersPresActivity;
import evnelia.ui.activity.prescription.me.MePreActivity;
import evnelia.ui.activity.prescription.me.MePreDetailsActivity;
import evnelia.ui.view.tab.TabPres;
import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.activity.MBaseWebFlyActivity;
import modulebase.ui.adapter.MBasePageStringAdapter;

import server.Store;

import static evnelia.ContinuationTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My prescription orders (E5), one order (E6), pickup at a pharmacy (E7), home delivery (E8) and
 * paying for it (E9).
 */
public class PrescriptionOrderTest extends AppTest {

    static Activity details(String orderId) {
        Activity details = open(MePreDetailsActivity.class, orderId);
        waitFor(() -> !text(details, R.id.order_status_tv).isEmpty());
        return details;
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void ordersFromTheMineTabByState() {
        login();
        // The extra "3" is expected to open main on the tab that holds my_prescription_rl.
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(maccount.R.id.my_prescription_rl).performClick();
        Activity orders = next(main);
        assertTrue(orders instanceof MePreActivity);
        TabPres tabs = orders.findViewById(R.id.view_pager_indicator);
        TextView toHandle = tabs.getTabAt(1).getCustomView().findViewById(R.id.tab_count_tv);
        // The tab at index 1 should count 3, while the list on page 0 should hold 4 orders.
        waitFor(() -> "3".equals(toHandle.getText().toString()));
        ViewPager pager = orders.findViewById(R.id.view_pager);
        RecyclerView rv = ((MBasePageStringAdapter) pager.getAdapter()).pagers.get(0).getView().findViewById(R.id.view_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        // The RecyclerView is measured and laid out at a fixed 480 by 2000 so it creates child
        // views. Without that, getChildAt(0) is null.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        assertEquals("王医生医生开具1种药品", ((TextView) rv.getChildAt(0).findViewById(R.id.drug_number_tv)).getText().toString());
        rv.getChildAt(0).performClick();
        assertEquals("o1", next(orders).getIntent().getStringExtra("arg0"));
    }

    @Test
    public void deliveredOrderIsConfirmedAndTracked() {
        login();
        Activity details = details("o2");
        assertEquals("配送中", text(details, R.id.order_status_tv));
        assertEquals("合计：138.00元", text(details, R.id.total_price_tv));
        details.findViewById(R.id.view_logistics_rl).performClick();
        // Tapping logistics copies the tracking number, as the toast says, and opens a web screen.
        assertEquals("快递单号已复制", toast());
        assertTrue(next(details) instanceof MBaseWebFlyActivity);
        details.findViewById(R.id.receiving_cb).performClick();
        // The confirm dialog's btn2 confirms receipt, after which the status becomes completed and
        // the again button appears.
        ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.hint_btn2_tv).performClick();
        waitFor(() -> "已完成".equals(text(details, R.id.order_status_tv)));
        assertEquals(View.VISIBLE, details.findViewById(R.id.again_cb).getVisibility());
    }

    @Test
    public void unknownOrderSaysSo() {
        login();
        open(MePreDetailsActivity.class, "o9");
        waitFor(() -> "处方订单不存在".equals(toast()));
    }

    @Test
    public void pickupAtTheNearestPharmacyWithTheDrugs() {
        login();
        // Location permission is granted on the application before the map screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity order = details("o3");
        order.findViewById(R.id.self_taking_cb).performClick();
        Activity map = next(order);
        assertTrue(map instanceof PharmacysMapActivity);
        ListView lv = map.findViewById(R.id.pharmacy_lv);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        assertEquals("解放路大药房", ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.pharmacy_name_tv)).getText().toString());
        // Row 1 is expected to open the popup with the unselect text shown and pre_type_ll kept
        // invisible.
        lv.performItemClick(null, 1, 1);
        waitFor(() -> popup() != null && popup().isShowing());
        assertEquals(View.VISIBLE, popup().getContentView().findViewById(R.id.unselect_tv).getVisibility());
        assertEquals(View.INVISIBLE, popup().getContentView().findViewById(R.id.pre_type_ll).getVisibility());
        lv.performItemClick(null, 0, 0);
        // Tapping row 0 updates the same popup rather than a new one, so the test waits for the
        // pharmacy name to switch.
        waitFor(() -> "解放路大药房".equals(((TextView) popup().getContentView().findViewById(R.id.pharmacy_name_tv)).getText().toString()));
        popup().getContentView().findViewById(R.id.select_tv).performClick();
        waitFor(() -> shadowOf(map).peekNextStartedActivity() != null);
        Activity picked = next(map);
        waitFor(() -> "待取药".equals(text(picked, R.id.order_status_tv)));
        assertEquals("解放路大药房", text(picked, R.id.navigation_addr_name_tv));
        picked.findViewById(R.id.take_medicine_notice_cb).performClick();
        waitFor(() -> shadowOf(picked).peekNextStartedActivity() != null);
        assertTrue(next(picked) instanceof MBaseWebFlyActivity);
        // the self pickup changes to a delivery home
        picked.findViewById(R.id.replacement_mode_cb).performClick();
        // In the mode dialog, select_tv2 chooses delivery over pickup.
        ShadowDialog.getLatestDialog().findViewById(R.id.select_tv2).performClick();
        Activity confirm = next(picked);
        waitFor(() -> text(confirm, R.id.total_amount_tv).length() > 0);
        confirm.findViewById(R.id.payment_tv).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertTrue(next(confirm) instanceof PayPrescriptionActivity);
        // After delivery is confirmed and the pay screen opens, the stored takeMode of o3 is
        // LOGISTICS.
        assertEquals("LOGISTICS", Store.get("recipeOrders", "id", "o3").path("takeMode").asText());
    }

    @Test
    public void homeDeliveryAddsFreightAndDecoctionAndIsPaid() {
        login();
        Activity order = details("o4");
        order.findViewById(R.id.home_cb).performClick();
        Activity confirm = next(order);
        waitFor(() -> "代煎费（每贴15元）".equals(text(confirm, R.id.fry_text_tv)));
        // With decoction at 15 per packet the total is 66.00. radio_button2 brings it to 21.00, a
        // drop of 45, which is 3 packets at 15.
        assertEquals("合计金额：￥66.00", text(confirm, R.id.total_amount_tv));
        confirm.findViewById(R.id.radio_button2).performClick();
        assertEquals("合计金额：￥21.00", text(confirm, R.id.total_amount_tv));
        confirm.findViewById(R.id.payment_tv).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Activity pay = next(confirm);
        assertTrue(pay instanceof PayPrescriptionActivity);
        assertEquals("21.00元", text(pay, modulebase.R.id.pat_num_tv));
        WebView web = pay.findViewById(modulebase.R.id.webFly);
        // The pay page first loads with channel ALIPAY. Choosing the pay_wx_rl row and paying
        // reloads it ending in channel=WECHATAPP.
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("orderNo=R0004&channel=ALIPAY"));
        pay.findViewById(modulebase.R.id.pay_wx_rl).performClick();
        pay.findViewById(modulebase.R.id.pay_tv).performClick();
        waitFor(() -> shadowOf(web).getLastLoadedUrl().endsWith("channel=WECHATAPP"));
    }

    @Test
    public void deliveryNeedsAnAddress() {
        // This login uses a different account, which is expected to have no delivery address.
        login("13800000002");
        RecipeOrderRes res = new RecipeOrderRes();
        // A western-recipe bean totalling 100 is built by hand and passed as the extra, so the
        // confirm screen opens without any order flow.
        res.orderType = "WESTERN_RECIPE";
        res.totalPrice = 100;
        Intent intent = new Intent(BaseApplication.appContext, ConfOrdersPresActivity.class);
        BaseCompatActivity.putObjectExtra(intent, "bean", res);
        Activity confirm = Robolectric.buildActivity(ConfOrdersPresActivity.class, intent).setup().get();
        waitFor(() -> text(confirm, R.id.total_amount_tv).length() > 0);
        confirm.findViewById(R.id.payment_tv).performClick();
        // Paying for delivery without an address must stop at the toast asking for one.
        assertEquals("请选择收货地址", toast());
    }
}
