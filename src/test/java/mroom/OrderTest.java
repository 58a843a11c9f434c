/*
 * Tests the appointment list and its details. orders() logs in, reaches the list from the main
 * activity's my_net_outpatient_tv and waits for its rows. row(orders, state, number) then finds
 * one order by binding rows itself, so tests can reach rows that are not laid out and click the
 * buttons inside that bound row. Screens started later are fetched with next and checked with
 * instanceof, and results that arrive asynchronously are polled through waitFor on toasts or
 * views.
 */
package mroom;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import modulebase.net.config.NetConfig;
import mroom.ui.activity.order.MRoomOrderActivity;
import mroom.ui.activity.order.MRoomOrderDetailActivity;
import mroom.ui.activity.order.MRoomOrderHistoryActivity;
import mroom.ui.activity.registered.ZeroPaySucceedActivity;
import mroom.ui.activity.registered.SignInSucceedActivity;
import mroom.ui.activity.waiting.MRoomWaitingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My appointments (M8) and their details (M9).
 */
public class OrderTest extends AppTest {

    /**
     * Row i of a list, bound as the list would bind it.
     */
    static View row(RecyclerView rv, int i) {
        // Creates and binds a fresh holder through the adapter instead of reading a laid-out
        // child, so any position works, visible or not; the returned view is not attached to the
        // list.
        RecyclerView.Adapter adapter = rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * My appointments, opened from the mine tab.
     */
    public static MRoomOrderActivity orders() {
        login();
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(maccount.R.id.my_net_outpatient_tv).performClick();
        MRoomOrderActivity orders = (MRoomOrderActivity) next(main);
        RecyclerView rv = (RecyclerView) orders.findViewById(R.id.view_rv);
        // At least five rows must be loaded before any row lookup, since a lookup scans only what
        // the adapter holds at that moment.
        waitFor(() -> rv.getAdapter().getItemCount() >= 5);
        return orders;
    }

    /**
     * The row of the order in the given state whose type or time holds the text ("普通号", "1号" ...).
     */
    public static View row(MRoomOrderActivity orders, String state, String number) {
        RecyclerView rv = (RecyclerView) orders.findViewById(R.id.view_rv);
        // The first matching row in adapter order wins, and the text test uses contains: with
        // number "1号", a row whose time reads "11号" would match as well as one reading "1号".
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (state.equals(text(row, R.id.order_reservation_state_tv))
                    && (text(row, R.id.order_type_tv) + text(row, R.id.pat_make_time_tv)).contains(number)) {
                return row;
            }
        }
        throw new AssertionError("no order " + state + " " + number);
    }

    @Test
    public void signingInOpensTheWaitingRoom() {
        MRoomOrderActivity orders = orders();
        View today = row(orders, "待取号", "1号");
        today.findViewById(R.id.sing_in_tv).performClick();
        // Sign-in answers asynchronously, so the toast is polled before the next screen is taken.
        waitFor(() -> "签到成功".equals(toast()));
        Activity succeed = next(orders);
        assertTrue(succeed instanceof SignInSucceedActivity);
        succeed.findViewById(R.id.succeed_tv).performClick();
        Activity waiting = next(succeed);
        assertTrue(waiting instanceof MRoomWaitingActivity);
        waitFor(() -> ((android.widget.ListView) waiting.findViewById(R.id.lv)).getAdapter().getCount() == 1);
        waiting.findViewById(R.id.waiting_enter_tv).performClick();
        assertEquals("本机没有视频通话服务", toast());
    }

    @Test
    public void aLaterOrderCannotBeSignedInButCanBeCancelled() {
        MRoomOrderActivity orders = orders();
        View later = row(orders, "待取号", "2号");
        later.findViewById(R.id.sing_in_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.hint_msg_tv).startsWith("请在"));
        dialog.dismiss();
        later.findViewById(R.id.order_state_card).performClick();
        // The confirmation that the card click opens is taken as the latest dialog and confirmed
        // through hint_btn1_tv.
        ShadowDialog.getLatestDialog().findViewById(R.id.hint_btn1_tv).performClick();
        waitFor(() -> "取消成功".equals(toast()));
    }

    @Test
    public void aFreeOrderIsPaidAtZero() {
        MRoomOrderActivity orders = orders();
        row(orders, "待支付", "普通号").findViewById(R.id.order_state_card).performClick();
        // The next screen starts only after the server answers, so the test waits until an intent
        // is pending before calling next.
        waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        assertTrue(next(orders) instanceof ZeroPaySucceedActivity);
    }

    @Test
    public void aFailedLoadIsToldToTheUser() {
        login();
        // Port 1 on the loopback address is expected to refuse the connection, so the order load
        // fails and the failure toast path runs.
        NetConfig.setServerUrl("http://127.0.0.1:1/");
        open(MRoomOrderActivity.class);
        waitFor(() -> "网络连接失败，请稍后重试".equals(toast()));
    }

    @Test
    public void detailsShowTheMedicalData() {
        MRoomOrderActivity orders = orders();
        row(orders, "待就诊", "2号").findViewById(R.id.order_card).performClick();
        Activity details = next(orders);
        assertTrue(details instanceof MRoomOrderDetailActivity);
        // Details load asynchronously; the data section turning visible marks that the load
        // finished.
        waitFor(() -> details.findViewById(R.id.pat_data_ll).getVisibility() == View.VISIBLE);
        assertEquals("张医生", text(details.getWindow().getDecorView(), R.id.order_doc_tv));
        details.findViewById(R.id.history_ill_ll).performClick();
        Activity history = next(details);
        assertTrue(history instanceof MRoomOrderHistoryActivity);
    }
}
