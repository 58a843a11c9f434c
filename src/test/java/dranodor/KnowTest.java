/*
 * Drives a knowledge item's detail screen, opened from the first knowledge row of a doctor card.
 * It checks the header, a like and a refused second like, the listen counter after playback, and
 * the share popup's timeline entry. The like count is checked both on screen and in the stored
 * record.
 */
package dranodor;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.know.MDocKnowDetailActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class KnowTest extends DranodorTest {

    @Test
    public void voiceAnswerShowsTakesOneLikePerUserCountsAListenAndIsShared() {
        login();
        MDocCardActivity card = open(MDocCardActivity.class, "doc11");
        rows(card.findViewById(android.R.id.content), R.id.mdco_card_know_rv).getChildAt(0).performClick();
        MDocKnowDetailActivity screen = (MDocKnowDetailActivity) next(card);
        waitFor(() -> text(screen, R.id.doc_say_title_tv).equals("咳嗽老不好怎么办"));
        assertEquals("陈医生", text(screen, R.id.doc_name_tv));
        assertEquals("呼吸健康", text(screen, R.id.doc_tag_tv));
        assertEquals("1'35\"", text(screen, R.id.voice_play_length_tv));
        screen.findViewById(R.id.msg_praise_tv).performClick();
        // The test waits for the counter text before reading Store, because the new count appears
        // only after the like request has finished.
        waitFor(() -> text(screen, R.id.msg_praise_tv).equals("3"));
        assertEquals(3, Store.get("knows", "id", "kn1").path("likes").asInt());
        // The same logged-in user taps again, and only the refusal toast is expected.
        screen.findViewById(R.id.msg_praise_tv).performClick();
        assertEquals("您已点赞", toast());
        screen.findViewById(R.id.mag_voice_il).performClick();
        waitFor(() -> text(screen, R.id.msg_sees_tv).equals("1人听过"));
        screen.findViewById(com.library.baseui.activity.BaseCompatBarActivity.BAR_RIGHT_ID).performClick();
        // The share menu is a popup window, not part of the screen's view tree, so it is fetched
        // from the application shadow.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.share_timeline_tv).performClick();
        assertEquals("未安装微信，无法分享", toast());
    }
}
