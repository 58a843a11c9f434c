/*
 * Tests the inpatient manager screen reached from the hospital hub, and the deposit, payment,
 * record, admission and daily-cost screens it leads to. manager() is the entry step for all tests
 * but the last. It opens the hub with "2", taps the patient query item, asserts a
 * HospitalizedDetailsActivity came up and waits for the admission type text. One test first edits
 * a server.Store record so the screen loads changed data. The last test builds the screen directly
 * from an Intent for a hand-made patient.
 */
package mhos;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import hospital.patient.AppTest;
import mhos.ui.activity.hospitalized.HospitalizedDetailsActivity;
import mhos.ui.activity.pay.HosPayActivity;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.activity.BaseApplication;

import static mhos.ExamineTest.fromHub;
import static mhos.OrderTest.text;
import static mhos.RegisterFlowTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The inpatient manager: admission, deposit, its records, admissions and daily costs.
 */
public class InpatientTest extends AppTest {

    /**
     * Returns only after inhos_tpye_tv has text, so callers can read the loaded admission straight
     * away.
     */
    static Activity manager() {
        Activity screen = fromHub("2", R.id.hospital_pat_query_tv);
        assertTrue(screen instanceof HospitalizedDetailsActivity);
        waitFor(() -> text(screen, R.id.inhos_tpye_tv).length() > 0);
        return screen;
    }

    @Test
    public void managerShowsTheCurrentAdmission() {
        Activity screen = manager();
        assertEquals("在院", text(screen, R.id.inhos_tpye_tv));
        assertEquals("床号：12床", text(screen, R.id.pat_bed_no_tv));
        // startsWith allows extra characters after the total.
        assertTrue(text(screen, R.id.charge_total_tv).startsWith("¥3260.5"));
    }

    @Test
    public void depositWithCentsIsShownToTheCent() {
        // Edits the stored admission Z1001's payamount before manager() opens the screen, so the
        // loaded deposit has cents. Done after opening, the change would not be in the already
        // loaded data.
        server.Store.get("inpatient", "inhospitalrecordnumber", "Z1001").put("payamount", "1.15");
        Activity screen = manager();
        assertTrue(text(screen, R.id.charge_total_prepay_tv).contains("1.15"));
    }

    @Test
    public void depositAmountReachesThePayPage() {
        Activity screen = manager();
        screen.findViewById(R.id.hospitalized_pay_tv).performClick();
        Activity deposit = next(screen);
        // Choosing a custom amount and paying with the field empty is expected to be rejected with
        // a toast, and no page opens.
        deposit.findViewById(R.id.pay_custom_rb).performClick();
        deposit.findViewById(R.id.pay_tv).performClick();
        assertEquals("请输入预缴金", toast());
        ((EditText) deposit.findViewById(R.id.price_et)).setText("1500.5");
        // With an amount entered, the same button opens HosPayActivity. That screen shows the
        // amount and loads a pay URL whose orderNo starts with P.
        deposit.findViewById(R.id.pay_tv).performClick();
        Activity pay = next(deposit);
        assertTrue(pay instanceof HosPayActivity);
        assertEquals("¥1500.5", text(pay, modulebase.R.id.pat_num_tv));
        android.webkit.WebView web = pay.findViewById(modulebase.R.id.webFly);
        waitFor(() -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        assertTrue(Shadows.shadowOf(web).getLastLoadedUrl().contains("orderNo=P"));
    }

    @Test
    public void depositRecordsAndAdmissions() {
        Activity screen = manager();
        screen.findViewById(R.id.pat_pay_record_tv).performClick();
        // The deposit records and the admission list are each expected to hold two rows, and the
        // admission list also shows its record number.
        assertEquals(2, list(next(screen).getWindow().getDecorView(), R.id.lv).getAdapter().getCount());
        screen.findViewById(R.id.more_hosrecord_tv).performClick();
        Activity more = next(screen);
        assertEquals(2, list(more.getWindow().getDecorView(), R.id.lv).getAdapter().getCount());
        assertEquals("病案号：ZY1001", text(more, R.id.pat_compatId_tv));
    }

    @Test
    public void dailyCostsStepByDay() {
        Activity screen = manager();
        screen.findViewById(R.id.daily_list_rl).performClick();
        Activity daily = next(screen);
        // The day total arrives after loading, so the test waits for the latest day's amount
        // before counting the five cost rows.
        waitFor(() -> "¥80.5".equals(text(daily, R.id.amount_price_tv)));
        android.support.v7.widget.RecyclerView lv = daily.findViewById(R.id.lv);
        assertEquals(5, lv.getAdapter().getItemCount());
        // Stepping later from the last day only gives a toast. Stepping earlier loads the previous
        // day's total.
        daily.findViewById(R.id.time_later_tv).performClick();
        assertEquals("已经是最后一天了", toast());
        daily.findViewById(R.id.time_front_tv).performClick();
        waitFor(() -> "¥280.0".equals(text(daily, R.id.amount_price_tv)));
    }

    @Test
    public void withoutAdmissionTheListsAreClosed() {
        login();
        // The patient is built by hand with only name and ID card set. It goes in as the "bean"
        // extra, with the same hospital id the other tests use in arg0.
        IllPatRes pat = new IllPatRes();
        pat.commpatName = "李芳";
        pat.commpatIdcard = "330106199001010000";
        Intent intent = new Intent(BaseApplication.appContext, HospitalizedDetailsActivity.class);
        com.library.baseui.activity.BaseCompatActivity.putObjectExtra(intent, "bean", pat);
        intent.putExtra("arg0", "051801");
        Activity screen = Robolectric.buildActivity(HospitalizedDetailsActivity.class, intent).setup().get();
        waitFor(() -> text(screen, R.id.inhos_tpye_tv).length() > 0);
        assertEquals("暂无入院信息", text(screen, R.id.inhos_tpye_tv));
        // Without an admission, the daily cost link is expected to toast the same message instead
        // of opening a screen.
        screen.findViewById(R.id.daily_list_rl).performClick();
        assertEquals("暂无入院信息", toast());
    }
}
