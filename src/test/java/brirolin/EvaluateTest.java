package brirolin;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RatingBar;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.library.baseui.activity.BaseCompatBarActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import brirolin.ui.activity.BriroLinEvaluateActivity;
import brirolin.ui.view.CountNumImportView;
import modulebase.ui.view.tagflowlayout.TagFlowLayout;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B1: rate a finished service (stars, tags, text) and publish it.
 */
public class EvaluateTest extends BrirolinTest {

    private static BriroLinEvaluateActivity rate(String type, String orderId, float stars) {
        BriroLinEvaluateActivity screen = open(BriroLinEvaluateActivity.class, type, orderId, "h1");
        TagFlowLayout tags = (TagFlowLayout) screen.findViewById(R.id.tgl_access_item);
        waitFor(() -> tags.getChildCount() == 3);
        ((RatingBar) screen.findViewById(R.id.access_rb)).setRating(stars);
        return screen;
    }

    private static ObjectNode lastEvaluation() {
        List<ObjectNode> rows = Store.table("serviceEvaluations");
        return rows.get(rows.size() - 1);
    }

    @Test
    public void starsTagsAndTextArePublished() {
        login();
        BriroLinEvaluateActivity screen = rate("0", "c5", 4);
        assertEquals("比较满意", text(screen.findViewById(R.id.access_tv)));
        assertEquals("发布", text(screen.findViewById(BaseCompatBarActivity.BAR_RIGHT_ID)));
        ((TagFlowLayout) screen.findViewById(R.id.tgl_access_item)).getChildAt(0).performClick();
        ((CountNumImportView) screen.findViewById(R.id.access_content_ed)).getEditText().setText("很好");
        screen.findViewById(BaseCompatBarActivity.BAR_RIGHT_ID).performClick();
        waitFor(screen::isFinishing);
        assertEquals("回复及时,很好", lastEvaluation().path("content").asText());
        assertEquals(8, lastEvaluation().path("score").asInt());
        assertEquals("FINISHED", Store.get("consults", "id", "c5").path("consultInfo").path("consultStatus").asText());
    }

    @Test
    public void videoRoomOrdersGoToTheirOwnService() {
        login();
        BriroLinEvaluateActivity screen = rate("-1", "room1", 5);
        screen.findViewById(BaseCompatBarActivity.BAR_RIGHT_ID).performClick();
        waitFor(screen::isFinishing);
        assertEquals("-1", lastEvaluation().path("type").asText());
        assertEquals(10, lastEvaluation().path("score").asInt());
    }

    @Test
    public void noStarsOrLongTextAreRefused() {
        login();
        BriroLinEvaluateActivity screen = rate("0", "c3", 0);
        screen.findViewById(BaseCompatBarActivity.BAR_RIGHT_ID).performClick();
        assertEquals("请评分", toast());
        ((CountNumImportView) screen.findViewById(R.id.access_content_ed)).getEditText().setText(new String(new char[201]).replace('\0', '长'));
        screen.findViewById(BaseCompatBarActivity.BAR_RIGHT_ID).performClick();
        assertEquals("评论不能超过200字", toast());
    }

    @Test
    public void lowStarsHideTagsAndCallTheHotline() {
        login();
        BriroLinEvaluateActivity screen = rate("0", "c3", 2);
        assertEquals(View.GONE, screen.findViewById(R.id.tgl_access_item).getVisibility());
        screen.findViewById(R.id.unfair_tv).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0571-87000000", text(dialog.findViewById(R.id.phone_number_tv)));
        dialog.findViewById(R.id.call_phone_iv).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertTrue(dial != null && Intent.ACTION_DIAL.equals(dial.getAction()));
    }
}
