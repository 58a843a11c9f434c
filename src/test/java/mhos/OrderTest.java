/*
 * Tests the booking confirmation and payment screens, the success and take-number screens, and the
 * user's registration list and its details. confirm() runs the booking flow from a doctor screen.
 * It waits for the doctor's schedule pages, clicks the first schedule row, picks the first number
 * from the popup and casts the next started activity to the confirm screen. Its callers must pass
 * a hospital, doctor and department that have a bookable first row. text() is the TextView reader
 * that other test classes import. Several tests skip earlier steps by building a screen with
 * Robolectric from an Intent carrying a "bean" extra.
 */
package mhos;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.Locale;

import hospital.patient.AppTest;
import mhos.ui.activity.HospitaliPatQueryActivity;
import mhos.ui.activity.order.RegisteredOrderActivity;
import mhos.ui.activity.order.RegisteredOrderTakeActivity;
import mhos.ui.activity.pay.HosPayRegistrationActivity;
import mhos.ui.activity.registered.HosRegisterConfirmActivity;
import mhos.ui.activity.registered.HosRegisterDocActivity;
import modulebase.ui.pages.MBaseViewPage;
import server.Store;

import static mhos.RegisterFlowTest.click;
import static mhos.RegisterFlowTest.field;
import static mhos.RegisterFlowTest.list;
import static mhos.RegisterFlowTest.pickNumber;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Confirming and paying a registration, and the user's registrations.
 */
public class OrderTest extends AppTest {

    /**
     * Casts without a check, so the id must belong to a TextView on that screen, or a
     * ClassCastException is thrown.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Arguments go to open in the order hospital, doctor, department. The result is whatever
     * activity the number pick started, cast to HosRegisterConfirmActivity.
     */
    static HosRegisterConfirmActivity confirm(String hosId, String docId, String deptId) {
        HosRegisterDocActivity doc = open(HosRegisterDocActivity.class, hosId, docId, deptId);
        java.util.List<MBaseViewPage> pages = field(doc, "pages");
        // pages is the doctor screen's private list and is filled after loading. Waiting on its
        // size keeps get(0) from failing on an empty list.
        waitFor(() -> pages.size() > 0);
        click(list(pages.get(0).getView(), R.id.lv), 0);
        pickNumber(doc);
        return (HosRegisterConfirmActivity) next(doc);
    }

    @Test
    public void confirmedBookingGoesToPayment() {
        login();
        HosRegisterConfirmActivity confirm = confirm("051801", "doc1", "d1");
        assertEquals("示例医院", text(confirm, R.id.registration_hospital_name_tv));
        assertEquals("心内科", text(confirm, R.id.registration_dapt_name_tv));
        assertEquals("20元", text(confirm, R.id.registration_money_tv));
        // The expected time line is tomorrow's date, its Chinese full weekday name and the morning
        // session, joined by two spaces. So the first schedule row is expected to be tomorrow
        // morning.
        LocalDate day = LocalDate.now().plusDays(1);
        assertEquals(day + "  " + day.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.CHINA) + "  上午",
                text(confirm, R.id.registration_time_tv));
        // The card number comes from a separate load, so the test waits for it before confirming.
        waitFor(() -> "K0001".equals(text(confirm, R.id.pat_card_id_tv)));
        confirm.findViewById(R.id.registration_confirm_tv).performClick();
        // The pay screen starts only after the confirm request returns. The test waits until
        // Robolectric has recorded a started activity before taking it.
        waitFor(() -> Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        Activity pay = next(confirm);
        assertTrue(pay instanceof HosPayRegistrationActivity);
    }

    @Test
    public void aRecordNumberIsShownOnlyAtItsHospital() {
        login();
        // Two confirm screens are opened for the same patient at different hospitals. The record
        // number shows only at the first; the second shows the unbound message.
        HosRegisterConfirmActivity first = confirm("051801", "doc1", "d1");
        waitFor(() -> "K0001".equals(text(first, R.id.pat_card_id_tv)));
        HosRegisterConfirmActivity other = confirm("051802", "doc3", "d11");
        waitFor(() -> "暂未绑定病案号".equals(text(other, R.id.pat_card_id_tv)));
    }

    @Test
    public void paymentLoadsThePayPageAndStaysUnpaid() {
        login();
        // PayParams is built by hand with just the hospital and order id. The URL must end with
        // the pay path and orderNo=D1, so the order id reaches the page unchanged.
        mhos.ui.model.PayParams params = new mhos.ui.model.PayParams();
        params.orgId = "051801";
        params.orderId = "D1";
        Intent intent = new Intent(modulebase.ui.activity.BaseApplication.appContext, HosPayRegistrationActivity.class);
        com.library.baseui.activity.BaseCompatActivity.putObjectExtra(intent, "bean", params);
        HosPayRegistrationActivity pay = org.robolectric.Robolectric.buildActivity(HosPayRegistrationActivity.class, intent).setup().get();
        android.webkit.WebView web = pay.findViewById(modulebase.R.id.webFly);
        waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url.endsWith("tradeunifiedpayment/pay/index?orderNo=D1"));
    }

    @Test
    public void takeAndSuccessScreensLeadToTheOrder() {
        login();
        // One RegisterTakeData serves two screens. The success screen shows its psw, and its
        // button opens the order list. The same intent is then retargeted to the take screen,
        // whose button opens order details that load the same password.
        mhos.ui.model.RegisterTakeData data = new mhos.ui.model.RegisterTakeData();
        data.orderId = "D2";
        data.hosId = "051801";
        data.psw = "8866";
        Intent intent = new Intent(modulebase.ui.activity.BaseApplication.appContext, mhos.ui.activity.registered.HosRegisterSuccessActivity.class);
        com.library.baseui.activity.BaseCompatActivity.putObjectExtra(intent, "bean", data);
        Activity success = org.robolectric.Robolectric.buildActivity(mhos.ui.activity.registered.HosRegisterSuccessActivity.class, intent).setup().get();
        assertEquals("8866", text(success, R.id.psw));
        success.findViewById(R.id.button_cv).performClick();
        assertTrue(next(success) instanceof RegisteredOrderActivity);
        // setClass keeps the extras already on the intent, so the take screen gets the same bean.
        intent.setClass(modulebase.ui.activity.BaseApplication.appContext, mhos.ui.activity.registered.HosRegisterTakeActivity.class);
        Activity take = org.robolectric.Robolectric.buildActivity(mhos.ui.activity.registered.HosRegisterTakeActivity.class, intent).setup().get();
        take.findViewById(R.id.button_tv).performClick();
        Activity details = next(take);
        waitFor(() -> text(details, R.id.order_password_tv).length() > 0);
        assertEquals("8866", text(details, R.id.order_password_tv));
    }

    @Test
    public void registrationsListCancelsAndOpensDetails() {
        login();
        RegisteredOrderActivity orders = open(RegisteredOrderActivity.class, "3");
        ListView lv = list(orders.getWindow().getDecorView(), R.id.lv);
        // The list for "3" is expected to hold four registrations, and row 2 is a booked one that
        // can be cancelled.
        assertEquals(4, lv.getAdapter().getCount());
        android.view.View row = lv.getAdapter().getView(2, null, lv);
        assertEquals("预约挂号: 已挂号", ((TextView) row.findViewById(R.id.order_state_tv)).getText().toString());
        row.findViewById(R.id.order_type_cancel_tv).performClick();
        modulebase.ui.view.dialog.HintDialog dialog = field(orders, "dialogHint");
        dialog.findViewById(modulebase.R.id.hint_btn2_tv).performClick();
        // Row 2 is rebuilt from the adapter on each poll, because its state text changes only
        // after the cancel reloads the data.
        waitFor(() -> ((TextView) lv.getAdapter().getView(2, null, lv).findViewById(R.id.order_state_tv)).getText().toString().endsWith("退款申请中"));
        click(lv, 1);
        Activity details = next(orders);
        assertEquals("心内科", text(details, R.id.order_dept_tv));
    }

    @Test
    public void payingTimeRunsDownFromTheBooking() {
        login();
        // booked five minutes ago
        Store.get("registration", "id", "r1").put("payBy", System.currentTimeMillis() + 600_000);
        RegisteredOrderActivity orders = open(RegisteredOrderActivity.class, "3");
        click(list(orders.getWindow().getDecorView(), R.id.lv), 1);
        Activity details = next(orders);
        waitFor(() -> text(details, R.id.order_pay_time_tv).matches("请在(10:00|9:5\\d)内完成支付"));
    }

    @Test
    public void customerServiceDialogCallsInsteadOfCancelling() {
        login();
        RegisteredOrderActivity orders = open(RegisteredOrderActivity.class, "3");
        ListView lv = list(orders.getWindow().getDecorView(), R.id.lv);
        click(lv, 1);
        Activity details = next(orders);
        // The bar's right button opens the help dialog. The test waits for helperPhone to load,
        // then presses the dialog's second button. That is expected to start an ACTION_DIAL intent
        // for the hospital's number rather than cancel the order.
        details.findViewById(com.library.baseui.activity.BaseCompatBarActivity.BAR_RIGHT_ID).performClick();
        waitFor(() -> field(details, "helperPhone") != null);
        modulebase.ui.view.dialog.HintDialog dialog = field(details, "dialogHint");
        dialog.findViewById(modulebase.R.id.hint_btn2_tv).performClick();
        Intent call = Shadows.shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:0571-87000000", call.getDataString());
    }

    @Test
    public void takeListShowsOnlyItsHospital() {
        login();
        RegisteredOrderTakeActivity take = open(RegisteredOrderTakeActivity.class);
        // The take list is expected to hold one row.
        assertEquals(1, list(take.getWindow().getDecorView(), R.id.lv).getAdapter().getCount());
    }

    @Test
    public void hubShowsHospitalPatientAndCard() {
        login();
        HospitaliPatQueryActivity hub = open(HospitaliPatQueryActivity.class, "7");
        // The hub is opened with "7". Hospital name and card number fill after separate loads, so
        // each is waited for before it is compared.
        waitFor(() -> text(hub, R.id.hospital_name_tv).length() > 0);
        assertEquals("示例医院", text(hub, R.id.hospital_name_tv));
        assertEquals("姓名：张明", text(hub, R.id.pat_name_tv));
        waitFor(() -> text(hub, R.id.pat_card_id_tv).length() > 0);
        assertEquals("就诊卡号：K0001", text(hub, R.id.pat_card_id_tv));
    }
}
