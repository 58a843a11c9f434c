/*
 * Tests the health record screens reached from the mine tab of MainActivity. Each test logs in and
 * opens the record list through openRecords, then clicks views and checks texts, toasts and the
 * list's item count. Later steps use the RecyclerView under R.id.rv on the screen openRecords
 * returns, so a test must call openRecords before it touches that list.
 */
package mmine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatBarActivity;

import org.junit.Test;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import mmine.ui.activity.record.MMineRecordDetailActivity;
import mmine.ui.activity.record.MMineRecordsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RecordsTest extends AppTest {

    /**
     * Logs in before opening MainActivity, so the record row leads to the signed-in user's
     * records. The cast throws ClassCastException if the click starts any other screen.
     */
    private static MMineRecordsActivity openRecords() {
        login();
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(R.id.health_record_rl).performClick();
        MMineRecordsActivity records = (MMineRecordsActivity) next(main);
        RecyclerView rv = (RecyclerView) records.findViewById(R.id.rv);
        // Waits for at least two items because recordShowsHistoryAndRecords reads the view holder
        // at adapter position 1.
        waitFor(() -> rv.getAdapter().getItemCount() > 1);
        return records;
    }

    /**
     * Throws ClassCastException if the view is not a TextView, and NullPointerException if the id
     * is not on the screen.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void recordShowsHistoryAndRecords() {
        MMineRecordsActivity records = openRecords();
        assertEquals("姓名：张明", text(records, R.id.pat_name_tv));
        assertEquals("青霉素", text(records, R.id.history_allergic_tv));
        RecyclerView rv = (RecyclerView) records.findViewById(R.id.rv);
        // Measuring and laying out by hand gives the list a 480 by 2000 pixel area so that it
        // binds rows. Without it, findViewHolderForAdapterPosition returns null and the next line
        // throws.
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 2000);
        View first = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2026-03-02  紧张性头痛", ((TextView) first.findViewById(android.R.id.text1)).getText().toString());
        first.performClick();
        Activity detail = next(records);
        assertTrue(detail instanceof MMineRecordDetailActivity);
        // The save action is hidden when a record is opened from the list, so the detail screen
        // cannot be edited.
        assertEquals(View.GONE, detail.findViewById(R.id.record_save_tv).getVisibility());
    }

    @Test
    public void addedRecordAppearsInTheList() {
        MMineRecordsActivity records = openRecords();
        RecyclerView rv = (RecyclerView) records.findViewById(R.id.rv);
        int count = rv.getAdapter().getItemCount();
        records.findViewById(R.id.record_add_btn).performClick();
        Activity add = next(records);
        // Saving while the fields are empty must be refused with a toast before any input is
        // typed.
        add.findViewById(R.id.record_save_tv).performClick();
        assertEquals("请输入诊断", toast());
        ((EditText) add.findViewById(R.id.record_time_et)).setText("2026-07-01");
        ((EditText) add.findViewById(R.id.record_diagnosis_et)).setText("咽炎");
        add.findViewById(R.id.record_save_tv).performClick();
        // Waits for the add screen to finish, then for the list to be exactly one item longer than
        // the count taken before adding.
        waitFor(add::isFinishing);
        waitFor(() -> rv.getAdapter().getItemCount() == count + 1);
    }

    @Test
    public void historyEditShowsOnTheRecord() {
        MMineRecordsActivity records = openRecords();
        records.findViewById(R.id.history_family_ll).performClick();
        Activity history = next(records);
        // The family-history row opens a history editor whose bar title names the field being
        // edited.
        assertEquals("家族史", text(history, BaseCompatBarActivity.BAR_TITLE_ID));
        ((EditText) history.findViewById(R.id.history_et)).setText("糖尿病");
        history.findViewById(BaseCompatBarActivity.BAR_RIGHT_ID).performClick();
        waitFor(history::isFinishing);
        // Read after the editor finishes, so the records screen must show the new family history
        // without being reopened.
        assertEquals("糖尿病", text(records, R.id.history_family_tv));
    }
}
