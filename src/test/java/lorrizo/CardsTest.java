/*
 * Tests the patient list, the add form and the patient switcher that other screens carry. The list
 * tests reach the list from the main screen opened with arg0 "3", lay the RecyclerView out by hand
 * so its rows exist, and follow each started screen with next. The add tests fill the form with
 * type, read the sent code back from Store's captcha table, and check the order in which the form
 * reports errors. Rows added to Store are removed in finally blocks.
 */
package lorrizo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import hospital.patient.MainActivity;
import lorrizo.ui.activity.cards.CardAddActivity;
import modulebase.net.res.pat.IllPatRes;
import lorrizo.ui.activity.cards.CardDetailsActivity;
import lorrizo.ui.activity.cards.CardsActivity;
import mhos.ui.activity.HospitaliPatQueryActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L1 my patients, L2 add a patient, L8 switch the patient of a screen.
 */
public class CardsTest extends LorrizoTest {

    /**
     * A valid ID number that no seed patient holds; the add form derives the sex from it.
     */
    private static final String NEW_IDCARD = "110101200001010037";

    @Test
    public void myPatientsOpenOneAndAddMore() {
        login();
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(R.id.pats_rl).performClick();
        CardsActivity screen = (CardsActivity) next(main);
        RecyclerView rc = (RecyclerView) screen.findViewById(R.id.rc);
        // Waits for at least two rows from the server answer; the exact count is not asserted.
        waitFor(() -> rc.getAdapter().getItemCount() >= 2);
        // A RecyclerView creates no child views until it is measured and laid out, so without
        // these two calls getChildCount would be zero and no row could be found.
        rc.measure(0, 0);
        rc.layout(0, 0, 480, 800);
        View row = null;
        // Only rows that fit within 480 by 800 are searched, so the wanted patient must be among
        // them.
        for (int i = 0; i < rc.getChildCount(); i++) {
            TextView title = (TextView) rc.getChildAt(i).findViewById(R.id.item_title_tv);
            if ("李梅".equals(title.getText().toString())) {
                row = rc.getChildAt(i);
            }
        }
        assertTrue("李梅 is listed", row != null);
        row.performClick();
        Activity details = next(screen);
        assertTrue(details instanceof CardDetailsActivity);
        TextView name = (TextView) details.findViewById(R.id.pat_name_tv);
        waitFor(() -> "李梅".equals(name.getText().toString()));
        // The list screen's bar button opens the add form.
        barOption(screen);
        // next reads the most recently started intent, so after the details screen it returns the
        // add form.
        assertTrue(next(screen) instanceof CardAddActivity);
    }

    @Test
    public void aSixthPatientIsRefused() {
        login();
        // Counts the rows of user u1001 and tops them up to five with copies; for example, three
        // rows lead to copies tmp3 and tmp4.
        int count = Store.find("commpat", row -> "u1001".equals(row.path("userId").asText())).size();
        for (int i = count; i < 5; i++) {
            ObjectNode row = Store.get("commpat", "id", "p1003").deepCopy();
            row.put("id", "tmp" + i);
            Store.insert("commpat", row);
        }
        try {
            CardsActivity screen = open(CardsActivity.class);
            waitFor(() -> ((RecyclerView) screen.findViewById(R.id.rc)).getAdapter().getItemCount() == 5);
            // With five patients, the bar button refuses with a toast instead of opening the form.
            barOption(screen);
            assertEquals("就诊人最多5个，无法添加更多", toast());
        } finally {
            // Removes every row whose id starts with tmp, which covers each copy added above.
            Store.table("commpat").removeIf(row -> row.path("id").asText().startsWith("tmp"));
        }
    }

    @Test
    public void addAPatientWithTheSentCode() {
        login();
        CardAddActivity screen = open(CardAddActivity.class);
        type(screen, R.id.pat_name_et, "王五");
        type(screen, R.id.pat_idcard_et, NEW_IDCARD);
        assertEquals("男", ((TextView) screen.findViewById(R.id.pat_sex_tv)).getText().toString());
        type(screen, R.id.pat_phone_et, "13800000009");
        // Asks the server to send a code; the wait below rereads the captcha list, relying on it
        // to show rows added after this line.
        screen.findViewById(R.id.code_view).performClick();
        List<ObjectNode> sent = Store.table("captcha");
        waitFor(() -> !sent.isEmpty() && "13800000009".equals(sent.get(sent.size() - 1).path("mobile").asText()));
        // While the resend timer runs, the code button is disabled and shows a countdown.
        waitFor(() -> !screen.findViewById(R.id.code_view).isEnabled() && ((TextView) screen.findViewById(R.id.code_view)).getText().toString().contains("秒"));
        // The code is taken from the newest captcha row, the one just sent for this phone.
        type(screen, R.id.pat_code_et, sent.get(sent.size() - 1).path("code").asText());
        barOption(screen);
        try {
            waitFor(screen::isFinishing);
            ObjectNode added = Store.get("commpat", "commpatIdcard", NEW_IDCARD);
            assertNotNull(added);
            assertEquals("13800000009", added.path("commpatMobile").asText());
        } finally {
            Store.delete("commpat", "commpatIdcard", NEW_IDCARD);
        }
    }

    @Test
    public void addChecksTheFormInOrder() {
        login();
        CardAddActivity screen = open(CardAddActivity.class);
        barOption(screen);
        // Each tap of the bar button stops at the first missing or wrong field, in the order name,
        // ID number, phone, then code.
        assertEquals("\u8bf7\u8f93\u5165\u59d3\u540d", toast());
        type(screen, R.id.pat_name_et, "王五");
        type(screen, R.id.pat_idcard_et, "1101012000");
        barOption(screen);
        assertEquals("请输入正确的身份证号", toast());
        type(screen, R.id.pat_idcard_et, NEW_IDCARD);
        barOption(screen);
        assertEquals("请输入正确的手机号", toast());
        type(screen, R.id.pat_phone_et, "13800000009");
        barOption(screen);
        assertEquals("请输入验证码", toast());
        // The duplicate check on an already added ID number depends on a server answer, so the
        // number is typed again on each round until the toast shows.
        waitFor(() -> {
            type(screen, R.id.pat_idcard_et, "330102196207082245");
            return "该证件号已添加".equals(toast());
        });
    }

    @Test
    public void switchThePatientOfAScreen() {
        login();
        HospitaliPatQueryActivity screen = open(HospitaliPatQueryActivity.class, "7");
        TextView name = (TextView) screen.findViewById(R.id.pat_name_tv);
        // The screen first shows its default patient, and the switch button then opens a popup of
        // patients.
        waitFor(() -> "姓名：张明".equals(name.getText().toString()));
        screen.findViewById(R.id.pat_cut_tv).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView list = (ListView) popup.getContentView();
        // The last popup row is an extra entry for adding a patient, not a patient from the
        // server.
        assertEquals("添加新的就诊人", ((IllPatRes) list.getAdapter().getItem(list.getCount() - 1)).commpatName);
        // Position 1 switches the screen to the second patient, and the name line updates once the
        // new patient is shown.
        list.performItemClick(null, 1, 1);
        waitFor(() -> "姓名：李梅".equals(name.getText().toString()));
        screen.findViewById(R.id.pat_cut_tv).performClick();
        // Clicking the last row opens the add form instead of switching the patient.
        list.performItemClick(null, list.getCount() - 1, 0);
        assertTrue(next(screen) instanceof CardAddActivity);
    }
}
