/*
 * Covers home nursing: the nursing home's sections and opening the current order, and recovery
 * after a failed first load. It also covers cancelling from the service list, order details with
 * map markers and the helpline, and paying consumables or the service fee. Booking from a nurse
 * card is traced through the agreement, the description check and the login check. Tests seed or
 * change Store records to reach a state and read Store back to confirm what was kept. Most tests
 * log in first, and the booking test starts logged out.
 */
package dranodor;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.nurse.ConfirmAppointmentActivity;
import dranodor.ui.activity.nurse.NetNurseMainActivity;
import dranodor.ui.activity.nurse.SuccessAppointmentActivity;
import dranodor.ui.activity.nurse.order.MyServiceActivity;
import dranodor.ui.activity.nurse.order.NursingOrderDetailsActivity;
import dranodor.ui.activity.pay.NurseServicePayActivity;
import hospital.patient.MainActivity;
import modulebase.net.config.NetConfig;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NurseTest extends DranodorTest {

    @Test
    public void homeShowsServicesAndOpensTheCurrentOrder() {
        login();
        MainActivity main = open(MainActivity.class);
        main.findViewById(hospital.patient.R.id.home_nurse_tv).performClick();
        NetNurseMainActivity home = (NetNurseMainActivity) next(main);
        View root = home.findViewById(android.R.id.content);
        assertTrue(shows(rows(root, R.id.hot_service_rv), "PICC维护"));
        assertTrue(shows(rows(root, R.id.nursing_rv), "伤口护理"));
        View order = rows(root, R.id.order_rv).getChildAt(0);
        // The title is captured from the row before the click, so the details screen can be
        // matched against whichever order comes first.
        String title = ((TextView) order.findViewById(R.id.order_title_tv)).getText().toString();
        order.performClick();
        NursingOrderDetailsActivity details = (NursingOrderDetailsActivity) next(home);
        // The details load asynchronously, so the test waits for the project name rather than
        // asserting it at once.
        waitFor(() -> title.equals(text(details, R.id.project_name_tv)));
    }

    @Test
    public void failedLoadHidesTheSectionsUntilARefreshBringsThem() throws Exception {
        // The network is pointed at an address where the request fails, so the first load takes
        // the error path: the empty image and the connection-failure toast.
        NetConfig.setServerUrl("http://127.0.0.1:9/");
        NetNurseMainActivity home = open(NetNurseMainActivity.class);
        waitFor(() -> home.findViewById(R.id.nurse_empty_iv).getVisibility() == View.VISIBLE);
        assertEquals("网络连接失败，请稍后重试", toast());
        assertEquals(View.GONE, home.findViewById(R.id.hot_service_rv).getVisibility());
        // After startServer(), a manual onRefresh is expected to bring the sections back and hide
        // the empty image again.
        startServer();
        home.onRefresh();
        waitFor(() -> home.findViewById(R.id.hot_service_rv).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, home.findViewById(R.id.nurse_empty_iv).getVisibility());
    }

    @Test
    public void myServiceCancelsAnOrderWaitingForAssessment() {
        login();
        NetNurseMainActivity home = open(NetNurseMainActivity.class);
        home.findViewById(R.id.main_service_tv).performClick();
        MyServiceActivity mine = (MyServiceActivity) next(home);
        RecyclerView all = rows(mine.findViewById(android.R.id.content), R.id.view_rv);
        // Only rows in a cancellable state show the cancel button, so the rows are scanned for the
        // first one that shows it. Such a row must be among the laid-out children, because past
        // the last child getChildAt returns null and the loop throws.
        int row = 0;
        while (all.getChildAt(row).findViewById(R.id.order_cancel_tv).getVisibility() != View.VISIBLE) {
            row++;
        }
        all.getChildAt(row).findViewById(R.id.order_cancel_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定取消服务", ((TextView) dialog.findViewById(modulebase.R.id.hint_msg_tv)).getText().toString());
        // In this hint dialog, btn2 is the button that confirms the cancellation.
        dialog.findViewById(modulebase.R.id.hint_btn2_tv).performClick();
        // The index is copied into an effectively final local so the lambda below can use it.
        int cancelled = row;
        // The list refreshes after the cancellation, so the row is read again through layout(all)
        // until it shows the cancelled state.
        waitFor(() -> shows(layout(all).getChildAt(cancelled), "已取消"));
    }

    @Test
    public void waitingOrderShowsTheNurseOnTheMapAndCallsTheHelpline() {
        login();
        NursingOrderDetailsActivity details = open(NursingOrderDetailsActivity.class, "PICC维护", "no1");
        waitFor(() -> text(details, R.id.order_state_tv).equals("待服务"));
        assertEquals("林护士", text(details, R.id.nurse_name_iv));
        assertEquals("￥130.00", text(details, R.id.service_fee_count_tv));
        // The map view has no id of its own here, so it is taken as the first child of the map
        // container.
        MapView map = (MapView) ((ViewGroup) details.findViewById(R.id.service_map_ll)).getChildAt(0);
        // Markers appear only after the order data arrives. The first marker's latitude is
        // compared with a 1e-9 tolerance.
        waitFor(() -> !map.getMap().getMarkers().isEmpty());
        assertEquals(30.257, map.getMap().getMarkers().get(0).latitude, 1e-9);
        // A down and an up event at the same point (5,5) act as a tap on the map, which opens a
        // second map screen whose first marker carries the expected longitude.
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 5, 5, 0));
        Activity where = next(details);
        assertEquals(120.1695, ((MapView) where.findViewById(R.id.map_view)).getMap().getMarkers().get(0).longitude, 1e-9);
        details.findViewById(R.id.order_cb2).performClick();
        // The dialog can exist before its message view does, so the wait also requires the message
        // view to be present.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.hint_msg_tv) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("拨打客服电话\n\n0571-87000000", ((TextView) dialog.findViewById(modulebase.R.id.hint_msg_tv)).getText().toString());
        dialog.findViewById(modulebase.R.id.hint_btn2_tv).performClick();
        // Confirming the dialog starts a dial intent whose data is a tel: URI of the number shown
        // in the dialog.
        assertEquals("tel:0571-87000000", shadowOf(details).getNextStartedActivity().getDataString());
    }

    @Test
    public void unpaidConsumablesDuringServiceArePaidOnThePayScreenWhichStaysUnpaid() {
        login();
        NursingOrderDetailsActivity details = open(NursingOrderDetailsActivity.class, "伤口换药", "no3");
        // Order no3 is expected to be in service, and there the cb3 button opens the consumables
        // payment of 10.0.
        waitFor(() -> text(details, R.id.order_state_tv).equals("服务中"));
        details.findViewById(R.id.order_cb3).performClick();
        NurseServicePayActivity pay = (NurseServicePayActivity) next(details);
        assertEquals("¥10.0", text(pay, modulebase.R.id.pat_num_tv));
        pay.findViewById(modulebase.R.id.pay_tv).performClick();
        waitFor(() -> "未安装支付宝，无法支付".equals(toast()));
        // Tapping pay without the payment app must leave the stored consumablePayStatus false.
        assertEquals(false, Store.get("nurseOrders", "id", "no3").path("consumablePayStatus").asBoolean());
    }

    @Test
    public void orderAwaitingPaymentWithoutConsumablesOffersToPayTheServiceFee() {
        login();
        // The seeded no2 record is switched to WAIT_PAY in Store before the screen opens, so the
        // details show the pay-first hint. With no consumables, the same cb3 button pays the
        // service fee, 80.0 here against 10.0 for no3's consumables.
        Store.get("nurseOrders", "id", "no2").put("appointmentStatus", "WAIT_PAY");
        NursingOrderDetailsActivity details = open(NursingOrderDetailsActivity.class, "伤口换药", "no2");
        waitFor(() -> text(details, R.id.order_state_info_tv).equals("请先支付服务费用，医护人员才可为您上门服务"));
        assertEquals(View.VISIBLE, details.findViewById(R.id.order_cb3).getVisibility());
        details.findViewById(R.id.order_cb3).performClick();
        assertEquals("¥80.0", text((NurseServicePayActivity) next(details), modulebase.R.id.pat_num_tv));
    }

    @Test
    public void bookingFromANurseCardNeedsTheAgreementADescriptionAndALogin() {
        // The test starts logged out, so the third confirm can hit the login check.
        logout();
        MDocCardActivity card = open(MDocCardActivity.class, "nur11");
        // The card's button gets its listener only after the card data loads, so the test waits
        // for the listener before tapping.
        waitFor(() -> card.findViewById(R.id.home_care_cb).hasOnClickListeners());
        card.findViewById(R.id.home_care_cb).performClick();
        Activity service = next(card);
        service.findViewById(R.id.appointment_tv).performClick();
        Activity select = next(service);
        rows(select.findViewById(android.R.id.content), R.id.rv).getChildAt(0).performClick();
        Activity intro = next(select);
        intro.findViewById(R.id.appointment_tv).performClick();
        Activity protocol = next(intro);
        // Declining must finish the agreement screen and must not start anything from the intro
        // screen.
        protocol.findViewById(R.id.disagree_tv).performClick();
        assertTrue(protocol.isFinishing());
        assertNull(shadowOf(intro).getNextStartedActivity());
        intro.findViewById(R.id.appointment_tv).performClick();
        // On the second attempt the test agrees, and the confirm screen is expected as the next
        // start from the intro screen, not from the agreement screen.
        next(intro).findViewById(R.id.agree_tv).performClick();
        ConfirmAppointmentActivity confirm = (ConfirmAppointmentActivity) next(intro);
        assertEquals("130.00", text(confirm, R.id.money_tv));
        // Confirm is pressed three times: the empty description is rejected with a toast, the
        // filled one stops at the login check, and after login() the booking goes through.
        confirm.findViewById(R.id.confirm_appointment_tv).performClick();
        assertEquals("请填写详细说明", toast());
        ((EditText) confirm.findViewById(R.id.consult_msg_et)).setText("导管每周维护");
        confirm.findViewById(R.id.confirm_appointment_tv).performClick();
        waitFor(() -> "请先登录".equals(toast()));
        login();
        confirm.findViewById(R.id.confirm_appointment_tv).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        assertTrue(next(confirm) instanceof SuccessAppointmentActivity);
        List<ObjectNode> orders = Store.table("nurseOrders");
        // The new order is taken as the last row of the table. Its four fields are joined into one
        // string, so a single assertion checks them all.
        ObjectNode booked = orders.get(orders.size() - 1);
        assertEquals("nur11 s1 导管每周维护 WAIT_ASSESS", booked.path("docId").asText() + " " + booked.path("serveId").asText()
                + " " + booked.path("remark").asText() + " " + booked.path("appointmentStatus").asText());
        // The booked order is opened by its generated id. The address and the patient line are
        // expected to come from the logged-in user's data.
        NursingOrderDetailsActivity details = open(NursingOrderDetailsActivity.class, "PICC维护", booked.path("id").asText());
        waitFor(() -> text(details, R.id.address_tv).equals("浙江省-杭州市-西湖区 文三路100号"));
        assertTrue(text(details, R.id.pat_info_tv).startsWith("张明  男  36岁"));
    }
}
