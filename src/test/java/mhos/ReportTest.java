/*
 * Tests exam and lab reports, health checks and the doctors who read them. Most tests open the hub
 * with "3" through fromHub and tap one of its entries. Each test reads a paged list with pages(),
 * clicks a row and checks the screen that follows. The lab result list is a RecyclerView, so its
 * first row is created and bound by hand. The last two tests build screens directly: the doctor
 * list with open, and a health check detail from an Intent.
 */
package mhos;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import com.library.baseui.activity.BaseCompatBarActivity;
import com.library.baseui.view.loading.LoadingStateView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import hospital.patient.AppTest;
import mhos.net.res.medical.MedicalRes;
import mhos.ui.activity.check.CheckVerifyDetailActivity;
import mhos.ui.activity.medical.MedicalDetailsActivity;
import mhos.ui.activity.medical.MedicalDocsActivity;
import mhos.ui.dialog.popup.DocCardDialog;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.pages.MBaseViewPage;

import static mhos.ExamineTest.fromHub;
import static mhos.ExamineTest.pages;
import static mhos.OrderTest.text;
import static mhos.RegisterFlowTest.click;
import static mhos.RegisterFlowTest.field;
import static mhos.RegisterFlowTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Exam and lab reports, health checks and a doctor to read them.
 */
public class ReportTest extends AppTest {

    @Test
    public void examReportOpensItsDetails() {
        Activity checks = fromHub("3", R.id.check_examine_query_tv);
        ListView lv = list(pages(checks).get(0).getView(), R.id.lv);
        // The first exam page is expected to hold one report, which opens its details.
        assertEquals(1, lv.getAdapter().getCount());
        click(lv, 0);
        Activity details = next(checks);
        assertEquals("腹部B超", text(details, R.id.report_name_tv));
        assertTrue(text(details, R.id.report_content_tv).contains("腹部未见明显异常"));
    }

    @Test
    public void labReportsByRangeAndTheirResults() {
        Activity checks = fromHub("3", R.id.check_verify_query_tv);
        List<MBaseViewPage> ranges = pages(checks);
        // The lab screen is expected to have four range pages. The second holds two reports and
        // the first holds one, which opens CheckVerifyDetailActivity.
        assertEquals(4, ranges.size());
        assertEquals(2, list(ranges.get(1).getView(), R.id.lv).getAdapter().getCount());
        ListView week = list(ranges.get(0).getView(), R.id.lv);
        assertEquals(1, week.getAdapter().getCount());
        click(week, 0);
        Activity details = next(checks);
        assertTrue(details instanceof CheckVerifyDetailActivity);
        RecyclerView rv = details.findViewById(R.id.rc_view);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        // Creating and binding a holder for position 0 with view type 0 renders the first result
        // without layout, so its text can be read. It is expected to show the value with an up
        // arrow.
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(row, 0);
        assertEquals("11.2 ↑", ((TextView) row.itemView.findViewById(R.id.result_tv)).getText().toString());
    }

    @Test
    public void healthCheckLeadsToItsDetailsAndDoctors() {
        Activity medicals = fromHub("3", R.id.check_tj_tv);
        List<MBaseViewPage> years = pages(medicals);
        assertEquals(2, list(years.get(1).getView(), R.id.lv).getAdapter().getCount());
        ListView one = list(years.get(0).getView(), R.id.lv);
        assertEquals(1, one.getAdapter().getCount());
        click(one, 0);
        Activity details = next(medicals);
        // The detail's ViewPager gets its adapter only after loading, so pages() is called after
        // it is set.
        waitFor(() -> ((android.support.v4.view.ViewPager) details.findViewById(R.id.view_pager)).getAdapter() != null);
        List<MBaseViewPage> tabs = pages(details);
        assertTrue(((TextView) tabs.get(0).getView().findViewById(R.id.medical_res_tv)).getText().toString().contains("血压偏高"));
        // The interpret link opens the doctor list, which is expected to hold one doctor.
        details.findViewById(R.id.medical_unscramble_tv).performClick();
        Activity docs = next(details);
        assertEquals(1, list(docs.getWindow().getDecorView(), R.id.lv).getAdapter().getCount());
    }

    @Test
    public void consultDoctorShowsHisEvaluations() {
        login();
        Activity docs = open(MedicalDocsActivity.class, "", "", "1");
        ListView lv = list(docs.getWindow().getDecorView(), R.id.lv);
        assertEquals(2, lv.getAdapter().getCount());
        click(lv, 0);
        // Clicking a doctor row sets dialogDocCard, which is read by reflection. Its evaluate link
        // opens a screen that is checked by simple class name.
        DocCardDialog card = field(docs, "dialogDocCard");
        assertEquals("陈医生  主任医师", ((TextView) card.findViewById(R.id.doc_name_tv)).getText().toString());
        card.findViewById(R.id.doc_evaluate_tv).performClick();
        assertEquals("DocEvaluatesActivity", next(docs).getClass().getSimpleName());
    }

    @Test
    public void unknownHealthCheckFailsToLoad() {
        MedicalRes res = new MedicalRes();
        // The bean carries only a check code. The test expects loading to fail for it, checked by
        // polling the loading view until its state equals 2.
        res.checkcode = "T9999";
        Intent intent = new Intent(BaseApplication.appContext, MedicalDetailsActivity.class);
        com.library.baseui.activity.BaseCompatActivity.putObjectExtra(intent, "bean", res);
        Activity details = Robolectric.buildActivity(MedicalDetailsActivity.class, intent).setup().get();
        LoadingStateView loading = details.findViewById(BaseCompatBarActivity.LOADING_ID);
        waitFor(() -> loading.getState() == 2);
    }
}
