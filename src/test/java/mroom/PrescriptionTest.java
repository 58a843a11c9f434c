package mroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;

import com.library.baseui.activity.BaseCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import brirolin.net.res.cons.UserCommonPatRecord;
import hospital.patient.AppTest;
import lorrizo.ui.activity.express.ExpressAddrOptionActivity;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.adapter.MBasePageAdapter;
import mroom.ui.activity.pay.RecipePayActivity;
import mroom.ui.activity.prescription.PrescriptionDetailsActivity;
import mroom.ui.activity.prescription.PrescriptionDetailsAwaitActivity;
import mroom.ui.activity.prescription.PrescriptionPatActivity;
import mroom.ui.activity.prescription.PrescriptionsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The patient for prescription checks (M10), unpaid and paid prescriptions (M11), paying one
 * (M12) and home delivery of drugs (M13).
 */
public class PrescriptionTest extends AppTest {

    /**
     * The user's other patient, with her record at the clinic, as the patient screens pass her on.
     */
    static PrescriptionsActivity prescriptions() {
        login();
        IllPatRes pat = new IllPatRes();
        pat.id = "p1003";
        pat.patId = "p1003";
        pat.commpatName = "李梅";
        pat.commpatIdcard = "330102196207082245";
        UserCommonPatRecord record = new UserCommonPatRecord();
        record.bookHosId = "051802";
        record.compatRecord = "K2001";
        pat.userCommonPatRecords = new ArrayList<>();
        pat.userCommonPatRecords.add(record);
        Intent intent = new Intent(BaseApplication.appContext, PrescriptionsActivity.class).putExtra("arg0", "051802");
        BaseCompatActivity.putObjectExtra(intent, "bean", pat);
        return Robolectric.buildActivity(PrescriptionsActivity.class, intent).setup().get();
    }

    static ListView tab(PrescriptionsActivity screen, int i) {
        MBasePageAdapter pages = (MBasePageAdapter) ((ViewPager) screen.findViewById(R.id.view_pager)).getAdapter();
        return DocTest.list(pages.pagers.get(i).getView(), R.id.lv);
    }

    @Test
    public void aPatientWithoutAClinicRecordIsAskedToBindOne() {
        login();
        PrescriptionPatActivity pat = open(PrescriptionPatActivity.class);
        assertEquals("示例诊所", OrderTest.text(pat.getWindow().getDecorView(), R.id.pat_hos_tv));
        pat.findViewById(R.id.pat_prescription_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(OrderTest.text(dialog.getWindow().getDecorView(), R.id.hint_msg_tv).startsWith("该就诊人没有绑定医院帐号"));
    }

    @Test
    public void anUnpaidPrescriptionIsPaid() {
        PrescriptionsActivity screen = prescriptions();
        ListView unpaid = tab(screen, 0);
        unpaid.getAdapter().getView(0, null, unpaid).performClick();
        Activity await = next(screen);
        assertTrue(await instanceof PrescriptionDetailsAwaitActivity);
        assertEquals(4, ((ListView) await.findViewById(R.id.lv)).getAdapter().getCount());
        await.findViewById(R.id.prescription_pay_tv).performClick();
        Activity pay = next(await);
        assertTrue(pay instanceof RecipePayActivity);
        WebView web = (WebView) pay.findViewById(R.id.webFly);
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).contains("orderNo=ADM001"));
    }

    @Test
    public void paidDrugsAreDeliveredHome() {
        PrescriptionsActivity screen = prescriptions();
        ListView paid = tab(screen, 1);
        paid.getAdapter().getView(0, null, paid).performClick();
        Activity details = next(screen);
        assertTrue(details instanceof PrescriptionDetailsActivity);
        ListView items = (ListView) details.findViewById(R.id.lv);
        waitFor(() -> items.getAdapter().getCount() > 1);
        details.findViewById(R.id.prescription_home_tv).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        Activity addrs = next(details);
        assertTrue(addrs instanceof ExpressAddrOptionActivity);
        DocTest.click(DocTest.list(addrs.getWindow().getDecorView(), R.id.lv), 0);
        addrs.findViewById(R.id.addr_option_tv).performClick();
        waitFor(() -> "添加配送成功".equals(toast()));
    }
}
