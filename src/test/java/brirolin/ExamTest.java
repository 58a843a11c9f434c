/*
 * Walks an exam order through its screens: from the consult list into a consult, then to the order
 * details and the payment page. The first test follows the whole chain of screens, with each
 * `next` call taking the screen the previous click opened. The other tests open
 * `ExaminationDetailsActivity` directly with an order id and type: a paid lab order, an order
 * whose item list was emptied in the server store, and an id the server doesn't know.
 */
package brirolin;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Test;

import brirolin.net.res.details.ConsultInfoDTO;
import brirolin.ui.activity.details.BriroLinDetailsActivity;
import brirolin.ui.activity.exa.ExaminationDetailsActivity;
import brirolin.ui.activity.exa.ExaminationPayActivity;
import modulebase.ui.view.web.WebViewFly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B4: an exam order a doctor sent in a consult: its details, and paying it (unpaid stand-in).
 */
public class ExamTest extends BrirolinTest {

    @Test
    public void anOrderInAConsultIsShownAndPaid() {
        Activity query = myConsults();
        ListView all = list(query.findViewById(R.id.lv));
        // Rows load asynchronously, so the test waits before searching. It then finds the row by
        // consult id `c3` rather than by a fixed position, so the order the server returns the
        // consults in does not matter.
        waitFor(() -> rows(all) >= 3);
        int row = 0;
        while (!"c3".equals(((ConsultInfoDTO) all.getAdapter().getItem(row)).consultInfo.id)) {
            row++;
        }
        clickRow(all, row);
        BriroLinDetailsActivity consult = (BriroLinDetailsActivity) next(query);
        LinearLayout messages = (LinearLayout) consult.findViewById(R.id.details_messages_ll);
        // The consult holds a single message, the doctor's order, so child 0 is the order card
        // that is clicked below.
        waitFor(() -> messages.getChildCount() == 1);
        assertTrue(text(messages.getChildAt(0)).endsWith("医生为您开了检查单\n点击查看检查单详情"));
        messages.getChildAt(0).performClick();
        Activity exam = next(consult);
        assertTrue(exam instanceof ExaminationDetailsActivity);
        // The item names arriving is the sign that the details have loaded, so the price, remark
        // and specimen checks after it can be read at once. This order has no remark, which shows
        // as the placeholder text, and has no specimen row.
        waitFor(() -> text(exam.findViewById(R.id.exa_prj_tv)).equals("胸部CT,胸片"));
        assertEquals("共计: 330.0元", text(exam.findViewById(R.id.exa_price_tv)));
        assertEquals("未填写", text(exam.findViewById(R.id.remark_tv)));
        assertEquals(View.GONE, exam.findViewById(R.id.specimen_tv).getVisibility());
        exam.findViewById(R.id.exa_pay_tv).performClick();
        Activity pay = next(exam);
        assertTrue(pay instanceof ExaminationPayActivity);
        WebViewFly web = (WebViewFly) pay.findViewById(R.id.webFly);
        // `String.valueOf` turns a not-yet-loaded null URL into the text "null", so the wait keeps
        // polling instead of throwing. The URL must carry order `io1` and the channel.
        waitFor(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).endsWith("cashier/inspect?id=io1&channel=ALIPAY"));
    }

    @Test
    public void aPaidLabOrderShowsItsSpecimenAndNoPayButton() {
        // With the type `INSPECT`, the screen shows a specimen row and the lab-items label;
        // because this order is already paid, the pay button is hidden.
        ExaminationDetailsActivity exam = open(ExaminationDetailsActivity.class, "io2", "INSPECT");
        waitFor(() -> text(exam.findViewById(R.id.specimen_tv)).equals("血液"));
        assertEquals("检验项目", text(exam.findViewById(R.id.exa_prj_text_tv)));
        assertEquals(View.GONE, exam.findViewById(R.id.exa_pay_tv).getVisibility());
    }

    @Test
    public void anOrderWithoutItemsStillShows() {
        // Replaces `io2`'s item list in the server store with an empty array before opening. The
        // specimen still appearing shows that the screen renders the rest of the order without
        // items.
        server.Store.get("inspectOrders", "id", "io2").putArray("inspectTypeList");
        ExaminationDetailsActivity exam = open(ExaminationDetailsActivity.class, "io2", "INSPECT");
        waitFor(() -> text(exam.findViewById(R.id.specimen_tv)).equals("血液"));
    }

    @Test
    public void anUnknownOrderFails() {
        // The server rejects the unknown id, and its error message reaches the user as a toast.
        open(ExaminationDetailsActivity.class, "nope", "CHECK");
        waitFor(() -> "检查单不存在".equals(toast()));
    }
}
