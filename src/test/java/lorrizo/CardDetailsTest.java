/*
 * Drives the patient detail and edit screens: changing the relationship through a popup, unbinding
 * a card, deleting a patient, and checking name, ID number and phone edits. The detail screen gets
 * a patient bean plus "0" for the user's own entry or "1" for another patient. The edit screen
 * gets "1", "2" or "3" for name, ID number or phone. Results are read back from Store, and pick,
 * which chooses an option of the latest popup, is shared with CardBindTest.
 */
package lorrizo;

import android.app.Dialog;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lorrizo.ui.activity.cards.CardDetailsActivity;
import lorrizo.ui.activity.cards.CardUpdateActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L3 a patient's details (relationship, bound cards, delete), L4 edit a name, ID number or phone.
 */
public class CardDetailsTest extends LorrizoTest {

    @Test
    public void changeTheRelationship() {
        login();
        CardDetailsActivity screen = openWith(CardDetailsActivity.class, pat("p1003"), "1");
        TextView me = (TextView) screen.findViewById(R.id.pat_me_tv);
        // The relationship text arrives with the server answer, and the seed value must be shown
        // before the popup is opened.
        waitFor(() -> "父母".equals(me.getText().toString()));
        me.performClick();
        // Option 2 of the popup gives the relationship that the assertions below expect both on
        // screen and in the Store row.
        pick(2);
        try {
            waitFor(() -> "关系修改成功".equals(toast()));
            assertEquals("子女", me.getText().toString());
            assertEquals("子女", Store.get("commpat", "id", "p1003").path("relationship").asText());
        } finally {
            // Restores the seed relationship so the row is left as it was found.
            Store.get("commpat", "id", "p1003").put("relationship", "父母");
        }
    }

    @Test
    public void unbindABoundCard() {
        login();
        // Adds a bound record straight to the Store row before the screen opens, so the screen
        // shows exactly one card row.
        ObjectNode record = Store.get("commpat", "id", "p1003").withArray("userCommonPatRecords").addObject();
        record.put("bookHosId", "051802").put("bookHosName", "示例诊所").put("compatRecord", "K2001");
        CardDetailsActivity screen = openWith(CardDetailsActivity.class, pat("p1003"), "1");
        LinearLayout cards = (LinearLayout) screen.findViewById(R.id.card_id_ll);
        waitFor(() -> cards.getChildCount() == 1);
        screen.findViewById(R.id.pat_name_tv).performClick();
        // With a card bound, the name cannot be edited, and the toast appears without any request.
        assertEquals("您已经绑定过就诊卡，信息不能修改", toast());
        // The card row is found by id 0, the id the screen gives its first card view; option 2 of
        // the following popup then unbinds it.
        screen.findViewById(0).performClick();
        pick(2);
        waitFor(() -> cards.getChildCount() == 0);
        assertEquals(0, Store.get("commpat", "id", "p1003").path("userCommonPatRecords").size());
    }

    @Test
    public void deleteAPatientButNotOneself() {
        login();
        CardDetailsActivity own = openWith(CardDetailsActivity.class, pat("p1001"), "0");
        // The right bar button is the delete action; for the user's own entry it only shows a
        // toast.
        barOption(own);
        assertEquals("本人无法删除", toast());
        // A copy under a temporary id is deleted, so the seed patients stay intact.
        ObjectNode copy = Store.get("commpat", "id", "p1003").deepCopy();
        copy.put("id", "tmpDel");
        Store.insert("commpat", copy);
        CardDetailsActivity screen = openWith(CardDetailsActivity.class, pat("tmpDel"), "1");
        barOption(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(modulebase.R.id.hint_btn2_tv).performClick();
        waitFor(screen::isFinishing);
        assertEquals("删除成功", toast());
        // Store.get returns null once the row is gone.
        assertEquals(null, Store.get("commpat", "id", "tmpDel"));
    }

    @Test
    public void renameAPatient() {
        login();
        CardUpdateActivity screen = openWith(CardUpdateActivity.class, pat("p1003"), "1");
        // An empty field is refused locally, before anything is sent.
        type(screen, R.id.pat_info_et, "");
        barOption(screen);
        assertEquals("请输入信息", toast());
        type(screen, R.id.pat_info_et, "李梅梅");
        barOption(screen);
        try {
            waitFor(screen::isFinishing);
            assertEquals("修改成功", toast());
            assertEquals("李梅梅", Store.get("commpat", "id", "p1003").path("commpatName").asText());
        } finally {
            // Restores the seed name even if the save failed.
            Store.get("commpat", "id", "p1003").put("commpatName", "李梅");
        }
    }

    @Test
    public void anIdNumberOrAPhoneIsChecked() {
        login();
        CardUpdateActivity idcard = openWith(CardUpdateActivity.class, pat("p1003"), "2");
        type(idcard, R.id.pat_info_et, "330102196207082246");
        // An ID number that fails the check leaves the derived info row hidden; a valid one fills
        // in the sex, as the next lines show.
        assertEquals(android.view.View.GONE, idcard.findViewById(R.id.pat_IDCard_info_ll).getVisibility());
        barOption(idcard);
        assertEquals("请输入正确的身份证号", toast());
        type(idcard, R.id.pat_info_et, "110101200001010037");
        assertEquals("男", ((TextView) idcard.findViewById(R.id.pat_genter_tv)).getText().toString());
        // Type 3 edits the phone, and with the field left empty the save is refused with a toast.
        CardUpdateActivity phone = openWith(CardUpdateActivity.class, pat("p1003"), "3");
        barOption(phone);
        assertEquals("请输入手机号", toast());
    }

    /**
     * Picks the option (from 1) of the popup on show.
     */
    static void pick(int option) {
        // Reads the content view of the last popup Robolectric saw shown; a popup whose content is
        // not a ListView would fail this cast.
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // option - 1 turns the 1-based option into the list position and id; for example, pick(2)
        // clicks position 1.
        list.performItemClick(null, option - 1, option - 1);
    }
}
