package dranodor;

import org.junit.Test;

import dranodor.ui.activity.card.MDocCardActivity;
import dranodor.ui.activity.know.MDocKnowDetailActivity;
import server.Store;

import static org.junit.Assert.assertEquals;

public class KnowTest extends DranodorTest {

    @Test
    public void voiceAnswerShowsAndTakesOneLikePerUser() {
        login();
        MDocCardActivity card = open(MDocCardActivity.class, "doc11");
        rows(card.findViewById(android.R.id.content), R.id.mdco_card_know_rv).getChildAt(0).performClick();
        MDocKnowDetailActivity screen = (MDocKnowDetailActivity) next(card);
        waitFor(() -> text(screen, R.id.doc_say_title_tv).equals("咳嗽老不好怎么办"));
        assertEquals("陈医生", text(screen, R.id.doc_name_tv));
        assertEquals("呼吸健康", text(screen, R.id.doc_tag_tv));
        assertEquals("1'35\"", text(screen, R.id.voice_play_length_tv));
        screen.findViewById(R.id.msg_praise_tv).performClick();
        waitFor(() -> text(screen, R.id.msg_praise_tv).equals("3"));
        assertEquals(3, Store.get("knows", "id", "kn1").path("likes").asInt());
        screen.findViewById(R.id.msg_praise_tv).performClick();
        assertEquals("您已点赞", toast());
    }
}
