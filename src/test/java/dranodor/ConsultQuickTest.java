/*
 * Checks the picture consult opened from a doctor's card. Submitting is refused until a patient is
 * picked and a message is written; the consult is then stored on the server and the pay screen
 * starts.
 */
package dranodor;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.doc.MDocConsultQuickActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ConsultQuickTest extends DranodorTest {

    @Test
    public void consultNeedsAPatientThenGoesToPay() {
        login();
        MDocCardActivity card = open(MDocCardActivity.class, "doc11");
        waitFor(() -> text(card, R.id.mdoc_doc_name_tv).equals("陈医生"));
        card.findViewById(R.id.card_consult_doc_ll).performClick();
        // The card's consult button shows a popup of consult kinds; clicking `consult_pic_tv` in
        // it opens `MDocConsultQuickActivity`.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.consult_pic_tv).performClick();
        MDocConsultQuickActivity screen = (MDocConsultQuickActivity) next(card);
        assertEquals("咨询: 陈医生", text(screen, R.id.consult_target_tv));
        // Submission checks the patient before the message, so the first refusal is about the
        // patient.
        screen.findViewById(R.id.consult_submit_tv).performClick();
        assertEquals("请选择就诊人", toast());
        screen.findViewById(R.id.consult_pat_tv).performClick();
        // The latest popup may still be the consult-kind popup, so the test waits until the newest
        // one is the patient `ListView`.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView() instanceof ListView);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView pats = (ListView) popup.getContentView();
        // the user's two patients and "添加新的就诊人"
        assertEquals(3, pats.getAdapter().getCount());
        // Row 1 is the second of the user's patients, and picking it writes that patient's name
        // into the field.
        pats.performItemClick(null, 1, 1);
        assertEquals("李梅", text(screen, R.id.consult_pat_tv));
        screen.findViewById(R.id.consult_submit_tv).performClick();
        assertEquals("请描述您的病情", toast());
        // Counting the consults table before and after shows that exactly one row is added by the
        // successful submit.
        int before = Store.table("consults").size();
        ((EditText) screen.findViewById(R.id.consult_msg_et)).setText("咳嗽一周");
        screen.findViewById(R.id.consult_submit_tv).performClick();
        waitFor(screen::isFinishing);
        assertEquals(before + 1, Store.table("consults").size());
        // 陈医生's picture consult costs his price (15 元)
        assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().endsWith("PayConsultActivity"));
    }
}
