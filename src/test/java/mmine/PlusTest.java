/*
 * Tests the user's doctor applications and payment records reached from the main screen, and
 * applying to a doctor from the doctor card. It keeps private copies of the text and list helpers.
 * Here list() takes a screen and pulls the ListView out of the group under R.id.lv, but it does
 * not wait for rows. So each list test waits for the adapter itself before reading row 0's text1.
 */
package mmine;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import dranodor.ui.activity.card.MDocCardActivity;
import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import mmine.ui.activity.plus.MMInePlusDetailActivity;
import mmine.ui.activity.plus.MMinePlusApplyActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PlusTest extends AppTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The list inside the screen's RefreshList.
     */
    private static ListView list(Activity screen) {
        // R.id.lv is a group holding the ListView, and the loop returns its first ListView child.
        ViewGroup refresh = (ViewGroup) screen.findViewById(R.id.lv);
        for (int i = 0; ; i++) {
            if (refresh.getChildAt(i) instanceof ListView) {
                return (ListView) refresh.getChildAt(i);
            }
        }
    }

    @Test
    public void minePlusListsTheApplications() {
        login();
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(R.id.my_plus_rl).performClick();
        Activity plus = next(main);
        ListView lv = list(plus);
        // list() returns before data arrives, so the test waits for an adapter with rows.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        TextView row = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(android.R.id.text1);
        assertEquals("王医生  市第一医院  已同意", row.getText().toString());
    }

    @Test
    public void applyToADoctorOpensTheApplication() {
        login();
        MDocCardActivity card = open(MDocCardActivity.class, "doc11");
        // The card loads the doctor's name after opening, and the test waits for it before tapping
        // the apply link.
        waitFor(() -> "陈医生".equals(text(card, R.id.mdoc_doc_name_tv)));
        card.findViewById(R.id.card_plus_tv).performClick();
        MMinePlusApplyActivity apply = (MMinePlusApplyActivity) next(card);
        // Applying with an empty description is expected to give a prompt toast. Once text is
        // entered, the apply screen finishes and opens the detail, which shows the pending state,
        // the doctor and the entered text.
        apply.findViewById(R.id.plus_apply_tv).performClick();
        assertEquals("请描述病情", toast());
        ((EditText) apply.findViewById(R.id.plus_ill_et)).setText("胃痛三天");
        apply.findViewById(R.id.plus_apply_tv).performClick();
        // Waiting for isFinishing means the detail is taken only after the apply request has
        // completed.
        waitFor(apply::isFinishing);
        Activity detail = next(apply);
        assertTrue(detail instanceof MMInePlusDetailActivity);
        waitFor(() -> "申请中...".equals(text(detail, R.id.plus_state_tv)));
        assertEquals("陈医生", text(detail, R.id.doc_name_tv));
        assertEquals("胃痛三天", text(detail, R.id.pat_ill_et));
    }

    @Test
    public void payRecordsListTheUsersPayments() {
        login();
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(R.id.pay_record_rl).performClick();
        Activity pay = next(main);
        ListView lv = list(pay);
        // Exactly one payment is expected, so the wait checks for a count of 1 rather than any
        // rows.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1);
        TextView row = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(android.R.id.text1);
        assertEquals("挂号费  ¥12.00", row.getText().toString());
    }
}
