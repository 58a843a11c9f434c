/*
 * Checks the review count on a doctor's card and the reviews screen it opens, with its name title,
 * score and empty notice.
 */
package dranodor;

import android.widget.RatingBar;

import org.junit.Test;

import dranodor.ui.activity.DocEvaluatesActivity;
import dranodor.ui.activity.card.MDocCardActivity;

import server.Store;

import static org.junit.Assert.assertEquals;

public class EvaluatesTest extends DranodorTest {

    @Test
    public void evaluationsShowTheDoctorAndScore() {
        // Adds a copy of review `e1` under the new id `e3`, so the count on the card includes this
        // extra review.
        Store.insert("evaluations", Store.get("evaluations", "id", "e1").deepCopy().put("id", "e3"));
        MDocCardActivity card = open(MDocCardActivity.class, "doc11");
        waitFor(() -> text(card, R.id.mdoc_doc_name_tv).equals("陈医生"));
        assertEquals("3评价", text(card, R.id.mdoc_doc_grade_more_tv));
        card.findViewById(R.id.mdoc_doc_grade_more_ll).performClick();
        DocEvaluatesActivity screen = (DocEvaluatesActivity) next(card);
        waitFor(() -> text(screen, R.id.doc_name_tv).equals("陈医生的评价"));
        assertEquals(4.8f, ((RatingBar) screen.findViewById(R.id.doc_grade_rb)).getRating(), 0.01f);
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.empty_tv).getVisibility());

        // `doc12` has no reviews, so its screen shows the empty notice once loading ends.
        DocEvaluatesActivity none = open(DocEvaluatesActivity.class, "doc12");
        waitFor(() -> none.findViewById(R.id.empty_tv).getVisibility() == android.view.View.VISIBLE);
    }
}
