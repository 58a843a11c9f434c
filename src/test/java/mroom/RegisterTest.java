/*
 * Tests booking, paying and adding medical data. confirm() walks from the clinic home through a
 * doctor's first scheme and first number to the confirm screen, and fast() reaches the quick
 * consultation form through the patient query screen; submit() fills and sends either form.
 * field() reads a declared field by name where the tests need a popup, and item() lays the doctor
 * list out so its shown rows can be searched. Server fixtures in Store are changed or read to set
 * up and check fees.
 */
package mroom;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import hospital.patient.AppTest;
import brirolin.ui.view.MaxEditextLayout;
import mroom.ui.activity.MRoomHomeActivity;
import mroom.ui.activity.order.MRoomOrderActivity;
import mroom.ui.activity.registered.MRoomFastDataActivity;
import mroom.ui.activity.registered.MRoomRegisterDataActivity;
import mroom.ui.activity.waiting.MRoomWaitingActivity;
import mroom.ui.activity.pay.MRoomFastPayRegistrationActivity;
import mroom.ui.activity.pay.MRoomPayRegistrationActivity;
import mroom.ui.activity.registered.MRoomRegisterConfirmActivity;
import mroom.ui.activity.registered.MRoomRegisterDocActivity;
import mroom.ui.view.popup.NumbersPopupView;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Confirming and placing a registration (M4), paying it (M5) and its medical data (M6, M7).
 */
public class RegisterTest extends AppTest {

    @SuppressWarnings("unchecked")
    static <T> T field(Object owner, String name) {
        // getDeclaredField looks only at the runtime class itself, not its superclasses, so the
        // field must be declared there; any reflective failure becomes an AssertionError, and a
        // wrong type shows up as a ClassCastException where the caller assigns the result.
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static NumbersPopupView popup(Activity doc) {
        return field(doc, "numbersPopupView");
    }

    /**
     * The shown row of a list whose title starts with the text.
     */
    static View item(RecyclerView rv, String title) {
        // Measuring and laying out at 1080 by 4000 pixels makes the list create child views; only
        // rows that fit in that height are searched, and the first whose title starts with the
        // text is returned.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (((TextView) rv.getChildAt(i).findViewById(R.id.item_title_tv)).getText().toString().startsWith(title)) {
                return rv.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title);
    }

    static MRoomRegisterConfirmActivity confirm() {
        login();
        MRoomHomeActivity home = HomeTest.home();
        RecyclerView docs = (RecyclerView) home.findViewById(R.id.rc);
        waitFor(() -> docs.getAdapter().getItemCount() > 0);
        item(docs, "张医生").performClick();
        MRoomRegisterDocActivity doc = (MRoomRegisterDocActivity) next(home);
        DocTest.click(DocTest.schemes(doc), 0);
        // The popup field may still be null or not yet showing right after the scheme click, so
        // both are waited out.
        waitFor(() -> popup(doc) != null && popup(doc).isShowing());
        DocTest.click((ListView) popup(doc).getContentView().findViewById(R.id.popup_lv), 0);
        return (MRoomRegisterConfirmActivity) next(doc);
    }

    @Test
    public void aNumberFromTheHomeIsBookedAndPaid() {
        MRoomRegisterConfirmActivity confirm = confirm();
        TextView card = (TextView) confirm.findViewById(R.id.pat_card_id_tv);
        // The card number appearing marks the patient's load as done before confirming.
        waitFor(() -> card.getText().toString().contains("K0001"));
        confirm.findViewById(R.id.registration_confirm_tv).performClick();
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Activity pay = next(confirm);
        assertTrue(pay instanceof MRoomPayRegistrationActivity);
        WebView web = (WebView) pay.findViewById(R.id.webFly);
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("orderNo="));
    }

    /**
     * Fills the description and submits the form.
     */
    static void submit(Activity form, String text) {
        ((MaxEditextLayout) form.findViewById(R.id.max_et)).setText(text);
        form.findViewById(R.id.data_submit_tv).performClick();
    }

    @Test
    public void medicalDataIsAddedToABookedOrder() {
        MRoomOrderActivity orders = OrderTest.orders();
        OrderTest.row(orders, "待取号", "3号").findViewById(R.id.order_card).performClick();
        Activity details = next(orders);
        details.findViewById(R.id.order_data_card).performClick();
        Activity data = next(details);
        assertTrue(data instanceof MRoomRegisterDataActivity);
        // The empty description is rejected at once: the toast is asserted without waiting, and
        // the form stays open for the second submit.
        submit(data, "");
        assertEquals("请填写资料", toast());
        submit(data, "咳嗽三天");
        waitFor(() -> "提交完成".equals(toast()));
        // A successful submit finishes the form.
        assertTrue(data.isFinishing());
    }

    /**
     * The quick consultation's form, from the online clinic's home and the patient screen.
     */
    static Activity fast() {
        login();
        MRoomHomeActivity home = HomeTest.home();
        home.findViewById(R.id.immediate_tv).performClick();
        Activity query = next(home);
        TextView card = (TextView) query.findViewById(R.id.pat_card_id_tv);
        waitFor(() -> card.getText().toString().contains("K0001"));
        query.findViewById(R.id.hospital_pat_query_tv).performClick();
        waitFor(() -> shadowOf(query).peekNextStartedActivity() != null);
        Activity fast = next(query);
        assertTrue(fast instanceof MRoomFastDataActivity);
        return fast;
    }

    @Test
    public void aQuickConsultationWithAFeeIsPaid() {
        Activity fast = fast();
        // The fee shows in the button label, here from the unchanged quick consultation fixture.
        assertEquals("快速问诊（￥20）", ((TextView) fast.findViewById(R.id.data_submit_tv)).getText().toString());
        submit(fast, "头痛");
        waitFor(() -> shadowOf(fast).peekNextStartedActivity() != null);
        Activity pay = next(fast);
        assertTrue(pay instanceof MRoomFastPayRegistrationActivity);
        // The order Store keeps under the id passed as arg2 to the pay screen must carry the same
        // fee, 20, in its ghf field.
        assertEquals("20", Store.get("mroomOrder", "ddid", pay.getIntent().getStringExtra("arg2")).path("ghf").asText());
    }

    @Test
    public void aFreeQuickConsultationOpensTheWaitingRoom() {
        // Setting the fixture's fee to "0" before fast() loads the form turns the label to free
        // and sends the submit straight to the waiting room.
        Store.table("mroomFast").get(0).put("fee", "0");
        Activity fast = fast();
        assertEquals("快速问诊（免费）", ((TextView) fast.findViewById(R.id.data_submit_tv)).getText().toString());
        submit(fast, "头痛");
        waitFor(() -> shadowOf(fast).peekNextStartedActivity() != null);
        assertTrue(next(fast) instanceof MRoomWaitingActivity);
    }

    @Test
    public void medicalDataGivenAfterPayingShowsOnTheVisit() {
        // The order list is loaded first; the details opened later load after the submit, so they
        // show the new description.
        MRoomOrderActivity orders = OrderTest.orders();
        // what a completed payment hands on: the order id (WO…), "2" and the ID card
        Activity data = open(MRoomRegisterDataActivity.class, "WO105", "2", "330106198901011230");
        submit(data, "咳嗽三天");
        waitFor(() -> "提交完成".equals(toast()));
        OrderTest.row(orders, "待取号", "2号").findViewById(R.id.order_card).performClick();
        Activity details = next(orders);
        waitFor(() -> details.findViewById(R.id.pat_data_ll).getVisibility() == View.VISIBLE);
        assertEquals("咳嗽三天", ((TextView) details.findViewById(R.id.history_ill_details_tv)).getText().toString());
    }
}
