/*
 * Tests publishing service ratings: a finished appointment rated from my appointments, a nursing
 * order rated with stars, a tag and text, refusals for no stars or over-long text, and the
 * low-star path that hides tags and offers a phone call. Every check of a saved rating reads the
 * last row of the Store's evaluation table.
 */
package brirolin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.library.baseui.activity.BaseCompatBarActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import brirolin.ui.activity.BriroLinEvaluateActivity;
import brirolin.ui.view.CountNumImportView;
import dranodor.DranodorTest;
import dranodor.ui.activity.nurse.NetNurseMainActivity;
import mroom.OrderTest;
import mroom.ui.activity.order.MRoomOrderActivity;
import modulebase.ui.view.tagflowlayout.TagFlowLayout;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B1: rate a finished service (stars, tags, text) and publish it.
 */
public class EvaluateTest extends BrirolinTest {

    /**
     * Waits for the three tags to load, then sets the star rating and returns the same screen so
     * calls can be chained.
     */
    private static BriroLinEvaluateActivity rate(BriroLinEvaluateActivity screen, float stars) {
        TagFlowLayout tags = (TagFlowLayout) screen.findViewById(R.id.tgl_access_item);
        waitFor(() -> tags.getChildCount() == 3);
        ((RatingBar) screen.findViewById(R.id.access_rb)).setRating(stars);
        return screen;
    }

    /**
     * Opens the rating screen with the type, the order id and a fixed third argument, then rates
     * it.
     */
    private static BriroLinEvaluateActivity rate(String type, String orderId, float stars) {
        return rate(open(BriroLinEvaluateActivity.class, type, orderId, "h1"), stars);
    }

    /**
     * Treats the last row of the table as the evaluation just published.
     */
    private static ObjectNode lastEvaluation() {
        List<ObjectNode> rows = Store.table("serviceEvaluations");
        return rows.get(rows.size() - 1);
    }

    @Test
    public void aVisitIsRatedFromMyAppointments() {
        // Takes the card of the appointment awaiting a rating, rates it five stars and publishes.
        // The saved record has type "-1" and score 10, so the score is twice the stars, and the
        // row then reads as rated.
        MRoomOrderActivity orders = OrderTest.orders();
        OrderTest.row(orders, "待评价", "").findViewById(R.id.order_state_card).performClick();
        BriroLinEvaluateActivity screen = rate((BriroLinEvaluateActivity) next(orders), 5);
        screen.findViewById(BaseCompatBarActivity.BAR_RIGHT_ID).performClick();
        waitFor(screen::isFinishing);
        assertEquals("-1", lastEvaluation().path("type").asText());
        assertEquals(10, lastEvaluation().path("score").asInt());
        OrderTest.row(orders, "已评价", "");
    }

    @Test
    public void starsTagsAndTextRateANursingOrder() {
        login();
        NetNurseMainActivity home = open(NetNurseMainActivity.class);
        home.findViewById(R.id.main_service_tv).performClick();
        Activity mine = next(home);
        RecyclerView all = DranodorTest.rows(mine.findViewById(android.R.id.content), R.id.view_rv);
        // Finds the first order row whose rate button is visible; the loop assumes one exists
        // among the laid-out children.
        int row = 0;
        while (all.getChildAt(row).findViewById(R.id.order_evaluate_tv).getVisibility() != View.VISIBLE) {
            row++;
        }
        all.getChildAt(row).findViewById(R.id.order_evaluate_tv).performClick();
        BriroLinEvaluateActivity screen = rate((BriroLinEvaluateActivity) next(mine), 4);
        // Four stars set the rating label, and the bar button reads as publish.
        assertEquals("比较满意", text(screen.findViewById(R.id.access_tv)));
        assertEquals("发布", text(screen.findViewById(BaseCompatBarActivity.BAR_RIGHT_ID)));
        ((TagFlowLayout) screen.findViewById(R.id.tgl_access_item)).getChildAt(0).performClick();
        ((CountNumImportView) screen.findViewById(R.id.access_content_ed)).getEditText().setText("很好");
        screen.findViewById(BaseCompatBarActivity.BAR_RIGHT_ID).performClick();
        waitFor(screen::isFinishing);
        // The first tag's text is joined to the typed text with a comma, and four stars save as
        // score 8 (4 × 2). The order's status is then expected to read FINISH.
        assertEquals("回复及时,很好", lastEvaluation().path("content").asText());
        assertEquals(8, lastEvaluation().path("score").asInt());
        assertEquals("FINISH", Store.get("nurseOrders", "id", "no4").path("appointmentStatus").asText());
    }

    @Test
    public void noStarsOrLongTextAreRefused() {
        login();
        // With zero stars, publishing shows the score prompt. Then 201 characters go over the 200
        // limit and are refused with their own toast.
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
        // Two stars hide the tags. The unfair link opens a dialog with a phone number, and its
        // call button starts a dial intent rather than a direct call.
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
