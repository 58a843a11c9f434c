package lorrizo;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

import hospital.patient.AppTest;
import lorrizo.ui.activity.cards.CardAddActivity;
import lorrizo.ui.activity.cards.CardDetailsActivity;
import lorrizo.ui.activity.cards.CardsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CardsTest extends AppTest {

    @Test
    public void myPatientsOpenOneAndAddMore() {
        login();
        CardsActivity screen = open(CardsActivity.class);
        RecyclerView rc = (RecyclerView) screen.findViewById(R.id.rc);
        waitFor(() -> rc.getAdapter().getItemCount() >= 2);
        rc.measure(0, 0);
        rc.layout(0, 0, 480, 800);
        TextView name = (TextView) rc.getChildAt(1).findViewById(R.id.item_title_tv);
        assertEquals("李梅", name.getText().toString());
        rc.getChildAt(1).performClick();
        Activity details = next(screen);
        assertTrue(details instanceof CardDetailsActivity);
        assertEquals("李梅", ((TextView) details.findViewById(R.id.pat_name_tv)).getText().toString());
    }
}
