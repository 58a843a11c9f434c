/*
 * Checks paying outpatient examination items from the patient query hub. fromHub logs in, opens
 * the hub for a type, waits for the patient card text, taps a button and returns the screen that
 * opens. pages reads the MBaseViewPage list from that screen's pager adapter: first the unpaid
 * page, then the paid page. The tests select all unpaid items and follow them to a pay page whose
 * web view loads an order URL. They also check the empty-selection toast and the details of an
 * unpaid item and a paid one.
 */
package mhos;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

import hospital.patient.AppTest;
import mhos.ui.activity.HospitaliPatQueryActivity;
import mhos.ui.activity.examine.ExamineProjectActivity;
import mhos.ui.activity.pay.HosPayExamineActivity;
import modulebase.ui.pages.MBaseViewPage;

import static mhos.OrderTest.text;
import static mhos.RegisterFlowTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Paying outpatient examination items.
 */
public class ExamineTest extends AppTest {

    /**
     * The screen the hub of that type opens for the logged-in user's patient at the hospital.
     */
    static Activity fromHub(String type, int button) {
        login();
        HospitaliPatQueryActivity hub = open(HospitaliPatQueryActivity.class, type);
        // The card id text filling in is taken as the sign the patient has loaded, so the tapped
        // button acts on that patient.
        waitFor(() -> text(hub, R.id.pat_card_id_tv).length() > 0);
        hub.findViewById(button).performClick();
        return next(hub);
    }

    static List<MBaseViewPage> pages(Activity screen) {
        android.support.v4.view.ViewPager pager = screen.findViewById(R.id.view_pager);
        // Casts the adapter to MBasePageAdapter to reach its pagers field; any other adapter type
        // throws ClassCastException.
        return ((modulebase.ui.adapter.MBasePageAdapter) pager.getAdapter()).pagers;
    }

    @Test
    public void selectedItemsGoToTheUnpaidPayPage() {
        Activity screen = fromHub("1", R.id.hospital_pat_query_tv);
        assertTrue(screen instanceof ExamineProjectActivity);
        android.view.View page = pages(screen).get(0).getView();
        assertEquals(2, list(page, R.id.lv).getAdapter().getCount());
        // Select-all sums the two unpaid items into the screen's total, which reads 55.0.
        page.findViewById(R.id.pay_price_all_tv).performClick();
        assertEquals("¥55.0", text(screen, R.id.pay_price_tv));
        page.findViewById(R.id.pay_tv).performClick();
        Activity pay = next(screen);
        assertTrue(pay instanceof HosPayExamineActivity);
        android.webkit.WebView web = pay.findViewById(modulebase.R.id.webFly);
        // The pay URL is set asynchronously, so the last loaded URL is polled before its path and
        // the E order prefix are checked.
        waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().contains("tradeunifiedpayment/pay/index?orderNo=E"));
    }

    @Test
    public void itemDetailsAndTheEmptySelection() {
        Activity screen = fromHub("1", R.id.hospital_pat_query_tv);
        android.view.View page = pages(screen).get(0).getView();
        ListView unpaid = list(page, R.id.lv);
        // The pay button is made visible first, so the click reaches the empty-selection check
        // with nothing chosen.
        page.findViewById(R.id.pay_tv).setVisibility(android.view.View.VISIBLE);
        page.findViewById(R.id.pay_tv).performClick();
        assertEquals("请选择要支付的费用", toast());
        // The row view is built from the adapter, and its item text opens that item's detail
        // screen.
        unpaid.getAdapter().getView(1, null, unpaid).findViewById(R.id.item_tv).performClick();
        Activity details = next(screen);
        assertEquals("心电图", ((android.widget.TextView) details.findViewById(R.id.dept_charge_hint_tv)).getText().toString());
        assertEquals(1, list(details.getWindow().getDecorView(), R.id.lv).getAdapter().getCount());
        ListView paid = list(pages(screen).get(1).getView(), R.id.lv);
        // The paid page's first row is tapped as a whole, and its detail screen lists two entries.
        paid.getAdapter().getView(0, null, paid).performClick();
        Activity payDetails = next(screen);
        assertEquals(2, list(payDetails.getWindow().getDecorView(), R.id.lv).getAdapter().getCount());
    }
}
