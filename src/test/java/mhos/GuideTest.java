/*
 * Tests the symptom guide, the hospital list and hospital home, and the cloud image screen by
 * driving their views and checking what they show. symptoms() is the shared read step for the
 * guide tests. It polls the guide's private symptomDialog field by reflection until it is set,
 * asserts the dialog is showing and returns its message text. Each guide test first triggers a
 * body part and then reads the symptoms through it. Finding lists, clicking rows and reading
 * fields use helpers imported from the other test classes.
 */
package mhos;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.List;

import hospital.patient.AppTest;
import mhos.ui.activity.guide.HosGuideActivity;
import mhos.ui.activity.image.MHosCloudImageActivity;
import mhos.ui.activity.organization.HosOrganizationListActivity;
import modulebase.ui.pages.MBaseViewPage;
import modulebase.ui.view.dialog.HintDialog;

import static mhos.ExamineTest.pages;
import static mhos.OrderTest.text;
import static mhos.RegisterFlowTest.click;
import static mhos.RegisterFlowTest.field;
import static mhos.RegisterFlowTest.list;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The hospital list and home, cloud images and the symptom guide.
 */
public class GuideTest extends AppTest {

    /**
     * Can be called right after a tap, because it waits for the dialog field to become non-null
     * before casting and reading hint_msg_tv.
     */
    static String symptoms(Activity guide) {
        waitFor(() -> field(guide, "symptomDialog") != null);
        HintDialog dialog = field(guide, "symptomDialog");
        assertTrue(dialog.isShowing());
        return ((TextView) dialog.findViewById(modulebase.R.id.hint_msg_tv)).getText().toString();
    }

    @Test
    public void bodyMapPartShowsItsSymptoms() {
        HosGuideActivity guide = open(HosGuideActivity.class);
        View body = pages(guide).get(0).getView().findViewById(R.id.pat_image_view);
        // The touch coordinates below are computed from the image size, so the test waits for
        // layout to give the image a width. With zero size the tap would land at 0,0.
        waitFor(() -> body.getWidth() > 0);
        long now = SystemClock.uptimeMillis();
        // Sends a single ACTION_UP at the horizontal centre and 5% down the image; on a 400×800
        // view that is (200, 40). That point must fall in the region whose symptom text is
        // asserted next.
        body.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, body.getWidth() / 2f, body.getHeight() * 0.05f, 0));
        assertEquals("头痛、头晕", symptoms(guide));
    }

    @Test
    public void partListFollowsTheChosenSex() {
        HosGuideActivity guide = open(HosGuideActivity.class);
        List<MBaseViewPage> pages = pages(guide);
        // The second page lists body parts. Row 1 is clicked before and after the sex is switched
        // on the first page, so the same position is expected to give different symptoms.
        ListView parts = list(pages.get(1).getView(), R.id.lv);
        click(parts, 1);
        assertEquals("胸闷", symptoms(guide));
        // The parts list reference is reused after the sex icon is toggled, so its adapter is
        // expected to be refilled in place.
        pages.get(0).getView().findViewById(R.id.pat_sex_iv).performClick();
        click(parts, 1);
        // The dialog field is already set by now, so this polls the text itself until the list has
        // reloaded for the other sex.
        waitFor(() -> symptoms(guide).contains("乳房胀痛"));
    }

    @Test
    public void hospitalHomeShowsItsInformationAndCalls() {
        HosOrganizationListActivity hospitals = open(HosOrganizationListActivity.class);
        ListView lv = list(hospitals.getWindow().getDecorView(), R.id.list);
        // The list is expected to hold two hospitals. Calling performClick on a freshly built row
        // view for position 0 stands in for tapping it.
        assertEquals(2, lv.getAdapter().getCount());
        lv.getAdapter().getView(0, null, lv).performClick();
        Activity home = next(hospitals);
        // The home screen fills its address after loading, so the test waits for non-empty text
        // before comparing.
        waitFor(() -> text(home, R.id.hos_area_tv).length() > 0);
        assertEquals("杭州市西湖区文三路1号", text(home, R.id.hos_area_tv));
        assertEquals(2, RegisterFlowTest.<List<String>>field(home, "urls").size());
        home.findViewById(R.id.call_helper_tv).performClick();
        // The phone dialog is only created by the click, so its field is polled until it is set.
        waitFor(() -> field(home, "dialogCallPhone") != null);
        assertTrue(RegisterFlowTest.<android.app.Dialog>field(home, "dialogCallPhone").isShowing());
    }

    @Test
    public void cloudImagesOpenWithThePatient() {
        // The cloud image screen shows the logged-in patient, so login runs before it opens.
        login();
        MHosCloudImageActivity images = open(MHosCloudImageActivity.class);
        assertEquals("姓名：张明", text(images, R.id.pat_name_tv));
        images.findViewById(R.id.hospital_pat_query_tv).performClick();
        Activity web = next(images);
        android.webkit.WebView view = web.findViewById(modulebase.R.id.web_view);
        // Shadows.shadowOf exposes the URL Robolectric recorded for the WebView. The test waits
        // until one is recorded, then checks that it carries the patient's ID code and phone as
        // query parameters.
        waitFor(() -> Shadows.shadowOf(view).getLastLoadedUrl() != null);
        assertTrue(Shadows.shadowOf(view).getLastLoadedUrl().contains("IDCode=330106198901011230&tel=13800000001"));
    }
}
