/*
 * Tests the queue screen reached from the hub with "4". Its first page lists the user's own queue
 * with a reminder toggle, the second lists the experts' queues and the third the ordinary ones.
 * remind() rebuilds row 0 from the adapter on every call and reads its reminder label, so each
 * poll sees the current data rather than a stale view.
 */
package mhos;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import java.util.List;

import hospital.patient.AppTest;
import mhos.ui.activity.queue.HosQueuesActivity;
import mhos.ui.dialog.picker.TimePicker;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.dialog.HintDialog;

import static mhos.ExamineTest.fromHub;
import static mhos.ExamineTest.pages;
import static mhos.RegisterFlowTest.field;
import static mhos.RegisterFlowTest.list;
import static mhos.RegisterFlowTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Queues and call numbers: mine with its reminder, the experts' and the ordinary ones.
 */
public class QueueTest extends AppTest {

    /**
     * Rebuilds row 0 each call, so the list must have at least one row.
     */
    static String remind(ListView lv) {
        return ((TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.queue_remind_tv)).getText().toString();
    }

    @Test
    public void myQueueSetsAndRemovesAReminder() {
        Activity screen = fromHub("4", R.id.hospital_pat_query_tv);
        assertTrue(screen instanceof HosQueuesActivity);
        MBaseViewPage mine = pages(screen).get(0);
        ListView lv = list(mine.getView(), R.id.lv);
        View row = lv.getAdapter().getView(0, null, lv);
        assertTrue(((TextView) row.findViewById(R.id.queue_msg_tv)).getText().toString().contains("我的号：15  当前叫号：9"));
        // Tapping the reminder opens the page's timePicker, and confirming it unchanged is
        // expected to set the five-numbers-ahead reminder. Tapping a set reminder opens
        // remindDialog instead, and its second button clears the label back to the unset one.
        row.findViewById(R.id.queue_remind_tv).performClick();
        TimePicker picker = field(mine, "timePicker");
        assertTrue(picker.isShowing());
        picker.findViewById(R.id.confirm_tv).performClick();
        waitFor(() -> remind(lv).equals("提前5个号提醒"));
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.queue_remind_tv).performClick();
        HintDialog dialog = field(mine, "remindDialog");
        dialog.findViewById(modulebase.R.id.hint_btn2_tv).performClick();
        waitFor(() -> remind(lv).equals("设置提醒"));
    }

    @Test
    public void expertAndOrdinaryQueues() {
        Activity screen = fromHub("4", R.id.hospital_pat_query_tv);
        List<MBaseViewPage> pages = pages(screen);
        // The expert page keeps its list under docs_lv rather than lv.
        ListView docs = list(pages.get(1).getView(), R.id.docs_lv);
        assertEquals("陈医生  心内科", text(docs, 0));
        assertEquals("普通号  心内科", text(list(pages.get(2).getView(), R.id.lv), 0));
    }
}
