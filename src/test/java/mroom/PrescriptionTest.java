/*
 * Tests the prescription flow from the patient screen on. patScreen() logs in, opens that screen
 * from the main activity and waits for its loading view to hide. prescriptions() first gives the
 * second patient a clinic record in the Store data, switches to her through the patient popup and
 * opens her prescription list. tab() reaches the list inside a pager page, and paidDetails() opens
 * the first paid entry, which the delivery and total-row tests share.
 */
package mroom;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.library.baseui.activity.BaseCompatBarActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import lorrizo.ui.activity.express.ExpressAddrOptionActivity;
import modulebase.ui.adapter.MBasePageAdapter;
import mroom.ui.activity.pay.RecipePayActivity;
import mroom.ui.activity.prescription.PrescriptionDetailsActivity;
import mroom.ui.activity.prescription.PrescriptionDetailsAwaitActivity;
import mroom.ui.activity.prescription.PrescriptionPatActivity;
import mroom.ui.activity.prescription.PrescriptionsActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient for prescription checks (M10), unpaid and paid prescriptions (M11), paying one
 * (M12) and home delivery of drugs (M13).
 */
public class PrescriptionTest extends AppTest {

    /**
     * The patient screen for prescription checks, opened from the mine tab.
     */
    static PrescriptionPatActivity patScreen() {
        login();
        MainActivity main = open(MainActivity.class, "3");
        main.findViewById(maccount.R.id.my_recipe_tv).performClick();
        PrescriptionPatActivity pat = (PrescriptionPatActivity) next(main);
        // The bar activity's loading view marks the first load; its turning GONE means the patient
        // data has arrived.
        View loading = pat.findViewById(BaseCompatBarActivity.LOADING_ID);
        waitFor(() -> loading.getVisibility() == View.GONE);
        return pat;
    }

    /**
     * The user's other patient, 李梅, with her record at the clinic (as after binding it there),
     * picked on the patient screen.
     */
    static PrescriptionsActivity prescriptions() {
        // The record is added before patScreen() runs, so it is part of the data the screen loads.
        Store.get("commpat", "id", "p1003").withArray("userCommonPatRecords").addObject()
                .put("bookHosId", "051802").put("compatRecord", "K2001");
        PrescriptionPatActivity pat = patScreen();
        pat.findViewById(R.id.pat_change_tv).performClick();
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        ((ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
                .performItemClick(null, 1, 1);
        waitFor(() -> OrderTest.text(pat.getWindow().getDecorView(), R.id.pat_name_tv).startsWith("李梅"));
        pat.findViewById(R.id.pat_prescription_tv).performClick();
        return (PrescriptionsActivity) next(pat);
    }

    static ListView tab(PrescriptionsActivity screen, int i) {
        MBasePageAdapter pages = (MBasePageAdapter) ((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter();
        // pagers holds the pages in tab order; the tests take 0 as unpaid and 1 as paid, and each
        // page's list is found by R.id.lv.
        return DocTest.list(pages.pagers.get(i).getView(), R.id.lv);
    }

    @Test
    public void aPatientWithoutAClinicRecordIsAskedToBindOne() {
        PrescriptionPatActivity pat = patScreen();
        assertEquals("示例诊所", OrderTest.text(pat.getWindow().getDecorView(), R.id.pat_hos_tv));
        pat.findViewById(R.id.pat_prescription_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(OrderTest.text(dialog.getWindow().getDecorView(), R.id.hint_msg_tv).startsWith("该就诊人没有绑定医院帐号"));
    }

    @Test
    public void anUnpaidPrescriptionIsPaid() {
        PrescriptionsActivity screen = prescriptions();
        ListView unpaid = tab(screen, 0);
        // getView builds a new row outside the list, so performClick only reaches a click listener
        // set on the row itself; the list's item click is not involved.
        unpaid.getAdapter().getView(0, null, unpaid).performClick();
        Activity await = next(screen);
        assertTrue(await instanceof PrescriptionDetailsAwaitActivity);
        assertEquals(4, ((ListView) await.findViewById(R.id.lv)).getAdapter().getCount());
        await.findViewById(R.id.prescription_pay_tv).performClick();
        Activity pay = next(await);
        assertTrue(pay instanceof RecipePayActivity);
        WebView web = (WebView) pay.findViewById(R.id.webFly);
        // String.valueOf turns a not-yet-loaded null URL into "null", so the poll keeps going
        // instead of throwing.
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("orderNo=ADM001"));
    }

    /**
     * The first paid prescription's details, with its items loaded.
     */
    static Activity paidDetails() {
        PrescriptionsActivity screen = prescriptions();
        ListView paid = tab(screen, 1);
        paid.getAdapter().getView(0, null, paid).performClick();
        Activity details = next(screen);
        assertTrue(details instanceof PrescriptionDetailsActivity);
        ListView items = (ListView) details.findViewById(R.id.lv);
        // The wait needs more than one row, so the last-row test below clicks a row other than the
        // first.
        waitFor(() -> items.getAdapter().getCount() > 1);
        return details;
    }

    @Test
    public void paidDrugsAreDeliveredHome() {
        Activity details = paidDetails();
        details.findViewById(R.id.prescription_home_tv).performClick();
        // Delivery opens the address screen only after an answer, hence the wait for a pending
        // intent.
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Activity addrs = next(details);
        assertTrue(addrs instanceof ExpressAddrOptionActivity);
        DocTest.click(DocTest.list(addrs.getWindow().getDecorView(), R.id.lv), 0);
        addrs.findViewById(R.id.addr_option_tv).performClick();
        waitFor(() -> "添加配送成功".equals(toast()));
    }

    @Test
    public void theTotalRowOpensNoGroupItems() {
        Activity details = paidDetails();
        ListView items = (ListView) details.findViewById(R.id.lv);
        // The last position is the total row; clicking it must start nothing, and
        // getNextStartedActivity returns null when no intent is pending.
        items.performItemClick(null, items.getAdapter().getCount() - 1, 0);
        assertNull(shadowOf(details).getNextStartedActivity());
    }
}
