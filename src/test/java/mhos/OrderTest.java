package mhos;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;

import hospital.patient.AppTest;
import mhos.ui.activity.pay.HosPayRegistrationActivity;
import mhos.ui.activity.registered.HosRegisterConfirmActivity;
import mhos.ui.activity.registered.HosRegisterDocActivity;
import modulebase.ui.pages.MBaseViewPage;

import static mhos.RegisterFlowTest.click;
import static mhos.RegisterFlowTest.field;
import static mhos.RegisterFlowTest.list;
import static mhos.RegisterFlowTest.pickNumber;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Confirming and paying a registration, and the user's registrations (J6-J10).
 */
public class OrderTest extends AppTest {

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void confirmedBookingGoesToPayment() {
        login();
        HosRegisterDocActivity doc = open(HosRegisterDocActivity.class, "051801", "doc1", "d1");
        java.util.List<MBaseViewPage> pages = field(doc, "pages");
        waitFor(() -> pages.size() > 0);
        click(list(pages.get(0).getView(), R.id.lv), 0);
        pickNumber(doc);
        HosRegisterConfirmActivity confirm = (HosRegisterConfirmActivity) next(doc);
        assertEquals("示例医院", text(confirm, R.id.registration_hospital_name_tv));
        assertEquals("心内科", text(confirm, R.id.registration_dapt_name_tv));
        assertEquals("20元", text(confirm, R.id.registration_money_tv));
        waitFor(() -> "K0001".equals(text(confirm, R.id.pat_card_id_tv)));
        confirm.findViewById(R.id.registration_confirm_tv).performClick();
        waitFor(() -> Shadows.shadowOf(confirm).peekNextStartedActivity() != null);
        Activity pay = next(confirm);
        assertTrue(pay instanceof HosPayRegistrationActivity);
    }
}
