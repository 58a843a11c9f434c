/*
 * Checks the doctor's card for a logged-out and a logged-in user. It covers the card's contents,
 * the follow button (which needs a login) and the report button. It also checks that a followed
 * doctor appears on the main screen's message tab, which asks logged-out users to log in.
 */
package dranodor;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import dranodor.ui.activity.card.MDocCardActivity;
import hospital.patient.MainActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class DocCardTest extends DranodorTest {

    @Test
    public void cardShowsTheDoctorAndFollowNeedsLogin() {
        // `logout` clears the session key, so every action that needs an account is refused.
        logout();
        MDocCardActivity card = open(MDocCardActivity.class, "doc11");
        waitFor(() -> text(card, R.id.mdoc_doc_name_tv).equals("陈医生"));
        assertEquals(View.VISIBLE, card.findViewById(R.id.mdoc_doc_tag_tv).getVisibility());
        assertEquals("本周五下午停诊", text(card, R.id.mdoc_notice_stop_tv));
        // The knowledge and article cards fill in after their own loads, later than the name, so
        // the test waits for them separately.
        waitFor(() -> card.findViewById(R.id.mdco_know_card_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, card.findViewById(R.id.mdco_article_card_ll).getVisibility());
        // Following while logged out starts the login screen instead of sending a follow.
        card.findViewById(R.id.doc_card_focus_tv).performClick();
        assertEquals("maccount.ui.activity.account.MAccountLoginActivity",
                shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        card.findViewById(R.id.card_report_tv).performClick();
        assertEquals("该功能暂未开放", toast());
    }

    @Test
    public void followedDoctorShowsOnTheMessagesTab() {
        login();
        MDocCardActivity card = open(MDocCardActivity.class, "doc11");
        waitFor(() -> text(card, R.id.mdoc_doc_name_tv).equals("陈医生"));
        card.findViewById(R.id.doc_card_focus_tv).performClick();
        // The follow request is asynchronous; the test waits until the server store holds a follow
        // row for user `u1001`.
        waitFor(() -> !Store.find("follows", r -> r.path("userId").asText().equals("u1001")).isEmpty());

        MainActivity main = open(MainActivity.class);
        main.findViewById(hospital.patient.R.id.main_tab_msg_tv).performClick();
        // Row 0 of the message tab's list must be the doctor just followed.
        RecyclerView docs = rows(main.findViewById(android.R.id.content), R.id.rv);
        assertTrue(shows(docs.getChildAt(0), "陈医生"));
    }

    @Test
    public void messagesTabAsksALoggedOutUserToLogIn() {
        logout();
        // The argument "2" opens the main screen on the tab that shows the login prompt and no
        // followed doctors.
        MainActivity main = open(MainActivity.class, "2");
        View tab = main.findViewById(android.R.id.content);
        waitFor(() -> shows(tab, "登录后查看关注的医生"));
        assertFalse(shows(tab, "陈医生"));
    }
}
