package dranodor;

import android.widget.RatingBar;

import org.junit.Test;

import dranodor.ui.activity.DocEvaluatesActivity;

import static org.junit.Assert.assertEquals;

public class EvaluatesTest extends DranodorTest {

    @Test
    public void evaluationsShowTheDoctorAndScore() {
        DocEvaluatesActivity screen = open(DocEvaluatesActivity.class, "doc11", "0");
        waitFor(() -> text(screen, R.id.doc_name_tv).equals("陈医生的评价"));
        assertEquals(4.8f, ((RatingBar) screen.findViewById(R.id.doc_grade_rb)).getRating(), 0.01f);
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.empty_tv).getVisibility());

        DocEvaluatesActivity none = open(DocEvaluatesActivity.class, "doc12");
        waitFor(() -> none.findViewById(R.id.empty_tv).getVisibility() == android.view.View.VISIBLE);
    }
}
