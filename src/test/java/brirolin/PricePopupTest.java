package brirolin;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

import brirolin.ui.dialog.popup.PricePopup;
import brirolin.ui.view.wheelview.WheelView;
import hospital.patient.MainActivity;

import static org.junit.Assert.assertEquals;

/**
 * B8: pick a price on the wheel.
 */
public class PricePopupTest extends BrirolinTest {

    @Test
    public void aDragMovesTheWheelAndConfirmReportsThePrice() {
        MainActivity host = open(MainActivity.class);
        PricePopup popup = new PricePopup(host);
        String[] picked = new String[1];
        popup.setOnPriceSelectListener(price -> picked[0] = price);
        View root = popup.getContentView();
        root.findViewById(R.id.option_confirm_tv).performClick();
        assertEquals("10", picked[0]);

        WheelView wheel = (WheelView) root.findViewById(R.id.price_view);
        float item = 40 * host.getResources().getDisplayMetrics().density;
        long now = SystemClock.uptimeMillis();
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 3 * item, 0));
        wheel.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 0, item, 0));
        assertEquals(4, wheel.getCurrentItem());
        root.findViewById(R.id.option_confirm_tv).performClick();
        assertEquals("30", picked[0]);
    }
}
