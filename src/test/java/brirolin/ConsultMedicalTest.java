/*
 * Covers asking a doctor about check-up results: reaching the consult screen from a report's
 * doctor list, sending a free question, the length limit, and sending a paid question that leads
 * to the payment screen with its countdown and web cashier. Each test logs in first. The free case
 * sets the doctor's first service price to "0" in the Store before asking.
 */
package brirolin;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import brirolin.ui.activity.add.MDocConsultMedicalActivity;
import brirolin.ui.activity.details.BriroLinDetailsActivity;
import brirolin.ui.activity.pay.PayConsultActivity;
import mhos.ui.activity.medical.MedicalDocsActivity;
import modulebase.ui.view.web.WebViewFly;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B2: ask a doctor about abnormal check-up results; B3: pay a consultation (unpaid stand-in).
 */
public class ConsultMedicalTest extends BrirolinTest {

    /**
     * The consult with 陈医生 about a check-up report, from the report's doctors.
     */
    private static MDocConsultMedicalActivity ask() {
        // Opens the report's doctor list, waits for rows, taps the first doctor and picks consult
        // in the dialog that appears, then returns the screen this starts.
        Activity docs = open(MedicalDocsActivity.class, "2026-03-01", "血压偏高。", "0");
        ListView lv = list(docs.getWindow().getDecorView());
        waitFor(() -> rows(lv) > 0);
        clickRow(lv, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.doc_consult_tv).performClick();
        return (MDocConsultMedicalActivity) next(docs);
    }

    /**
     * Sends the question and gives the screen that follows.
     */
    private static Activity send(MDocConsultMedicalActivity screen, String question) {
        ((EditText) screen.findViewById(R.id.consult_msg_et)).setText(question);
        // Submitting finishes the consult screen. Waiting for that makes sure the next started
        // activity is the one the submission opened.
        screen.findViewById(R.id.submit_ll).performClick();
        waitFor(screen::isFinishing);
        return next(screen);
    }

    @Test
    public void aFreeConsultOpensItsDetails() {
        login();
        ((ObjectNode) Store.get("medicalDoc", "id", "doc11").path("userDocServes").get(0)).put("servePrice", "0");
        // With a zero price, sending goes straight to details. The test checks arg1 "5" and that
        // the stored content is the doctor list's second argument followed by the question.
        Activity details = send(ask(), "能和降压药同服吗？");
        assertTrue(details instanceof BriroLinDetailsActivity);
        assertEquals("5", details.getIntent().getStringExtra("arg1"));
        ObjectNode consult = Store.get("consults", "id", details.getIntent().getStringExtra("arg0"));
        assertEquals("血压偏高。能和降压药同服吗？", consult.path("consultInfo").path("consultContent").asText());
    }

    @Test
    public void fiveHundredCharactersAreTheMost() {
        login();
        // Typing 500 characters is enough to raise the limit toast; nothing is submitted.
        MDocConsultMedicalActivity screen = ask();
        ((EditText) screen.findViewById(R.id.consult_msg_et)).setText(new String(new char[500]).replace('\0', '字'));
        assertEquals("输入内容500以内", toast());
    }

    @Test
    public void aConsultWithTheDoctorsFeeIsPaidOnTheWebCashier() {
        login();
        MDocConsultMedicalActivity screen = ask();
        // The description line carries the report's first argument, and the patient line carries
        // the logged-in patient's name, sex and age.
        assertTrue(text(screen.findViewById(R.id.medical_describe_tv)).contains("报告日期为2026-03-01"));
        assertEquals("张明  男   36岁", text(screen.findViewById(R.id.consult_pat_tv)));
        PayConsultActivity pay = (PayConsultActivity) send(screen, "需要复查吗？");
        // The doctor's fee shows with one decimal place, so a paid consult must reach this screen
        // and not details.
        assertEquals("¥15.0", text(pay.findViewById(R.id.pat_num_tv)));
        // The countdown is polled instead of read once, and either 14 or 15 minutes is accepted
        // because it may tick before the check runs.
        waitFor(() -> text(pay.findViewById(R.id.pay_wait_seconds_tv)).matches("请在1[45]分\\d\\d秒内完成支付,超时订单自动取消"));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_wait_seconds_tv).getVisibility());
        WebViewFly web = (WebViewFly) pay.findViewById(R.id.webFly);
        String id = pay.getIntent().getStringExtra("arg1");
        // The web cashier url must end with the consult id passed as arg1 and the payment channel.
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("cashier/consult?id=" + id + "&channel=ALIPAY"));
    }
}
