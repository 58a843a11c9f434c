/*
 * Checks that a department consult with voluntary pricing sends the fee picked on a wheel popup on
 * to the pay screen. The test goes through the consult tab, the department list and a department,
 * picks a patient from a popup and writes a message. Submitting then opens the price wheel, which
 * is dragged by one item and confirmed.
 */
package brirolin;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import brirolin.ui.activity.pay.PayConsultActivity;
import brirolin.ui.view.wheelview.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B8: a department consult with voluntary prices lets the user pick the fee on the wheel.
 */
public class PricePopupTest extends BrirolinTest {

    /**
     * Robolectric's shadow application keeps the most recently shown popup, so this call gives the
     * patient list before submitting and the price wheel after it.
     */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void voluntaryDepartmentConsultCostsThePickedPrice() {
        Activity query = myConsults();
        // Tab 1 is the department consult, whose price label must read as voluntary before the
        // test goes on.
        query.findViewById(R.id.tab_1_rl).performClick();
        TextView price = (TextView) query.findViewById(R.id.consul_dept_price_tv);
        waitFor(() -> "快速咨询 (自愿付费)".equals(price.getText().toString()));
        query.findViewById(R.id.consult_rl).performClick();
        Activity depts = next(query);
        ListView items = (ListView) depts.findViewById(R.id.items_lv);
        waitFor(() -> rows(items) > 0);
        clickRow(items, 0);
        Activity consult = next(depts);
        consult.findViewById(R.id.consult_pat_tv).performClick();
        waitFor(() -> popup() != null);
        ((ListView) popup().getContentView()).performItemClick(null, 0, 0);
        ((EditText) consult.findViewById(R.id.consult_msg_et)).setText("咳嗽一周");
        consult.findViewById(R.id.consult_submit_tv).performClick();

        View wheelRoot = popup().getContentView();
        WheelView wheel = (WheelView) wheelRoot.findViewById(R.id.price_view);
        // The wheel opens on index 2. Dragging down by one item height (from y = item to y =
        // 2·item) scrolls it back one step, to index 1.
        assertEquals(2, wheel.getCurrentItem());
        // The drag distance assumes an item height of 40 dp, converted to pixels with the screen
        // density.
        float item = 40 * consult.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, item, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, 2 * item, 0));
        assertEquals(1, wheel.getCurrentItem());
        wheelRoot.findViewById(R.id.option_confirm_tv).performClick();
        // Confirming finishes the consult screen before the pay screen is read, so the test waits
        // on `isFinishing`.
        waitFor(consult::isFinishing);
        Activity pay = next(consult);
        assertTrue(pay instanceof PayConsultActivity);
        // The picked price reaches the pay screen as the string extra `arg2`.
        assertEquals("500", pay.getIntent().getStringExtra("arg2"));
    }
}
