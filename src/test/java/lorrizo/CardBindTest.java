/*
 * Exercises the card-binding screens against the server's Store: choosing a hospital, picking a
 * hospital record whose phone must match the patient's, binding by card type and number, and
 * creating a new hospital account for a patient with no archive. Each test logs in, opens a screen
 * with a patient bean through openWith, and waits for the list or dialog that a server answer
 * fills. It then checks both the UI and the Store rows. Tests that change a patient row or add
 * rows undo this in finally blocks.
 */
package lorrizo;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import lorrizo.ui.activity.cards.CardBoundActivity;
import lorrizo.ui.activity.cards.CardBoundRestActivity;
import lorrizo.ui.activity.cards.CardBoundRoomActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L5 choose the hospital, L6 pick the record to bind, L7 bind an in-hospital card, L8 the
 * binding results (a new hospital account).
 */
public class CardBindTest extends LorrizoTest {

    @Test
    public void chooseAHospitalToBind() {
        login();
        CardBoundActivity screen = openWith(CardBoundActivity.class, pat("p1003"));
        ListView lv = (ListView) screen.findViewById(R.id.lv);
        // The list is filled by a server answer delivered on the main thread, so waitFor idles the
        // looper until both rows for p1003 have arrived.
        waitFor(() -> lv.getAdapter().getCount() == 2);
        // Row 0 starts the record-picking screen with the hospital id as arg0; row 1 instead shows
        // a hint dialog whose second button leads to the in-hospital card screen.
        lv.performItemClick(null, 0, 0);
        // The start may follow a further server answer, so the test waits for a started intent
        // before next reads it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Activity rest = next(screen);
        assertTrue(rest instanceof CardBoundRestActivity);
        assertEquals("051801", rest.getIntent().getStringExtra("arg0"));
        lv.performItemClick(null, 1, 1);
        Dialog hint = ShadowDialog.getLatestDialog();
        // hint_btn2_tv is the dialog's confirming button; next then returns the screen started by
        // that click.
        hint.findViewById(modulebase.R.id.hint_btn2_tv).performClick();
        assertTrue(next(screen) instanceof CardBoundRoomActivity);
    }

    @Test
    public void bindTheRecordWhosePhoneIsThePatients() {
        login();
        CardBoundRestActivity screen = openWith(CardBoundRestActivity.class, pat("p1003"), "051801", "示例医院", "1");
        ListView lv = (ListView) screen.findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 2);
        // Row 1 is a record whose reserved phone differs from the patient's, so the screen refuses
        // it with a hint dialog and binds nothing.
        lv.getAdapter().getView(1, null, lv).performClick();
        assertEquals("患者手机号与医院预留号码不匹配，请前往医院窗口修改预留号码！", dialogText(modulebase.R.id.hint_msg_tv));
        // Row 0 matches the phone, so binding succeeds; the completion dialog shows account K0002,
        // which must also be stored as the patient row's first record.
        lv.getAdapter().getView(0, null, lv).performClick();
        try {
            waitFor(() -> "K0002".equals(dialogText(modulebase.R.id.complete_account_tv)));
            assertEquals("绑定成功，您的医院帐号是", dialogText(modulebase.R.id.complete_title_tv));
            assertEquals("K0002", Store.get("commpat", "id", "p1003").path("userCommonPatRecords").get(0).path("compatRecord").asText());
        } finally {
            // Empties the patient's bound records even when an assertion above failed, so p1003 is
            // left unbound.
            Store.get("commpat", "id", "p1003").withArray("userCommonPatRecords").removeAll();
        }
    }

    @Test
    public void bindAnInHospitalCardByTypeAndNumber() {
        login();
        CardBoundRoomActivity screen = openWith(CardBoundRoomActivity.class, pat("p1003"));
        // The form is checked in order, card type first and then the number, and each failure is
        // reported as a toast before any request is sent.
        screen.findViewById(R.id.card_next_tv).performClick();
        assertEquals("请选择就诊卡类型", toast());
        screen.findViewById(R.id.card_type_ll).performClick();
        // pick counts from 1, so this chooses the first popup option.
        CardDetailsTest.pick(1);
        assertEquals("就诊卡", ((TextView) screen.findViewById(R.id.card_type_tv)).getText().toString());
        screen.findViewById(R.id.card_next_tv).performClick();
        assertEquals("请填写真实就诊卡号", toast());
        type(screen, R.id.card_number_et, "C9999");
        screen.findViewById(R.id.card_next_tv).performClick();
        // An unknown number is refused only after the server answers, so the toast is awaited
        // rather than asserted at once.
        waitFor(() -> "未查询到该就诊卡，请填写真实就诊卡号".equals(toast()));
        type(screen, R.id.card_number_et, "C2001");
        screen.findViewById(R.id.card_next_tv).performClick();
        try {
            waitFor(screen::isFinishing);
            assertEquals("绑定成功", toast());
            // Binding card number C2001 stores the hospital account K2001 on the patient row.
            assertEquals("K2001", Store.get("commpat", "id", "p1003").path("userCommonPatRecords").get(0).path("compatRecord").asText());
        } finally {
            Store.get("commpat", "id", "p1003").withArray("userCommonPatRecords").removeAll();
        }
    }

    @Test
    public void aPatientWithoutArchiveGetsANewHospitalAccount() {
        login();
        // Copies p1003 under a new id with a different ID number, so the server finds no hospital
        // archive for it.
        ObjectNode row = Store.get("commpat", "id", "p1003").deepCopy();
        row.put("id", "tmpNew").put("commpatIdcard", "110101200001010037");
        Store.insert("commpat", row);
        try {
            CardBoundActivity screen = openWith(CardBoundActivity.class, pat("tmpNew"));
            ListView lv = (ListView) screen.findViewById(R.id.lv);
            waitFor(() -> lv.getAdapter().getCount() == 2);
            lv.performItemClick(null, 0, 0);
            // dialogText returns an empty string until a dialog with that view exists, so the wait
            // never meets null; only the start of the message is checked.
            waitFor(() -> dialogText(modulebase.R.id.hint_msg_tv).startsWith("该就诊人没有在医院建过档"));
            ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.hint_btn2_tv).performClick();
            waitFor(() -> "新建成功，您的医院帐号是".equals(dialogText(modulebase.R.id.complete_title_tv)));
            // The new account number comes from the server, so it is read from the dialog and
            // compared with the stored row instead of a fixed value.
            String account = dialogText(modulebase.R.id.complete_account_tv);
            assertEquals(account, Store.get("commpat", "id", "tmpNew").path("userCommonPatRecords").get(0).path("compatRecord").asText());
        } finally {
            // Removes both the copied patient and the archive row created under its ID number.
            Store.delete("commpat", "id", "tmpNew");
            Store.delete("hosArchive", "idcard", "110101200001010037");
        }
    }

    /**
     * Returns the text of a view in the latest dialog, or an empty string when there is no dialog
     * or no such view, so callers inside waitFor can compare without null checks.
     */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : (TextView) dialog.findViewById(id);
        return text == null ? "" : text.getText().toString();
    }
}
