/*
 * Tests online prescription continuation: opening its home from main, applying without a clinic
 * record, and applying with an uploaded outer-prescription photo. It also continues a hospital
 * prescription from history and lists requests by state, with a refused request's details and the
 * helpline. Static helpers are shared across the tests: text reads a TextView's string, list finds
 * the ListView inside a refresh container, boundAtClinic adds a clinic record to the current user,
 * and pickPhoto answers the image picker with one file. PrescriptionOrderTest imports text from
 * here as well.
 */
package evnelia;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.app.picker.bean.ImageItem;

import com.library.baseui.activity.BaseCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import hospital.patient.AppTest;
import hospital.patient.MainActivity;
import evnelia.ui.activity.ContinuationMainActivity;
import evnelia.ui.activity.apply.ApplyContinuationActivity;
import evnelia.ui.activity.apply.ApplySuccessActivity;
import evnelia.ui.activity.apply.HistoricalPrescriptionsActivity;
import evnelia.ui.activity.apply.OuterCourtActivity;
import evnelia.ui.view.tab.TabPres;
import modulebase.ui.adapter.MBasePageStringAdapter;
import brirolin.net.res.cons.UserCommonPatRecord;
import modulebase.ui.activity.BaseApplication;
import modulebase.ui.view.images.ImagesLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The online-continuation home (E1), applying (E2, E3) and the requests (E4).
 */
public class ContinuationTest extends AppTest {

    /**
     * The cast assumes the id belongs to a TextView; any other view type throws
     * ClassCastException.
     */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The ListView inside a RefreshList.
     */
    static ListView list(android.view.View root, int id) {
        android.view.ViewGroup group = root.findViewById(id);
        // The group must contain a ListView child. Past the last child getChildAt returns null,
        // which never matches, so without one the loop does not end.
        for (int i = 0; ; i++) {
            if (group.getChildAt(i) instanceof ListView) {
                return (ListView) group.getChildAt(i);
            }
        }
    }

    @Test
    public void homeFromMainShowsTheNewestRequest() {
        login();
        MainActivity main = open(MainActivity.class);
        main.findViewById(hospital.patient.R.id.home_continuation_tv).performClick();
        Activity home = next(main);
        assertTrue(home instanceof ContinuationMainActivity);
        ListView lv = list(home.getWindow().getDecorView(), R.id.lv);
        // The list loads asynchronously, so the test waits for the two seeded requests before
        // pressing apply.
        waitFor(() -> lv.getAdapter().getCount() == 2);
        home.findViewById(R.id.consul_dept_price_tv).performClick();
        assertTrue(next(home) instanceof ApplyContinuationActivity);
    }

    /**
     * The logged-in patient with a record number at the clinic, as after binding it there.
     */
    static void boundAtClinic() {
        // This changes the in-memory current user, so login() must run first. The record number
        // K2002 is what the apply screen later shows in place of the unbound text.
        UserCommonPatRecord record = new UserCommonPatRecord();
        record.bookHosId = "051802";
        record.compatRecord = "K2002";
        BaseApplication.instance.getCurrentUser().patRecord.userCommonPatRecords.add(record);
    }

    @Test
    public void patientWithoutClinicRecordIsAskedToBind() {
        login();
        ApplyContinuationActivity apply = open(ApplyContinuationActivity.class);
        assertEquals("张明", text(apply, R.id.tvUserName));
        assertEquals("暂未绑定病案号", text(apply, R.id.tvllnessNumber));
        apply.findViewById(R.id.tvNext).performClick();
        // Without a clinic record, next shows a hint dialog instead of starting a screen, and the
        // test checks both.
        Dialog hint = ShadowDialog.getLatestDialog();
        assertEquals("该就诊人没有绑定医院帐号，无法使用该功能，请先绑定医院帐号", ((TextView) hint.findViewById(modulebase.R.id.hint_msg_tv)).getText().toString());
        assertNull(shadowOf(apply).getNextStartedActivity());
    }

    @Test
    public void applyWithPhotosOfAnOuterPrescription() throws Exception {
        login();
        boundAtClinic();
        ContinuationMainActivity home = open(ContinuationMainActivity.class);
        home.findViewById(R.id.consul_dept_price_tv).performClick();
        ApplyContinuationActivity apply = (ApplyContinuationActivity) next(home);
        assertEquals("K2002", text(apply, R.id.tvllnessNumber));
        apply.findViewById(R.id.tvNext).performClick();
        OuterCourtActivity outer = (OuterCourtActivity) next(apply);
        outer.findViewById(R.id.cbNext).performClick();
        // Next with no photo gives a toast and does not advance; the photo is picked only after
        // this check.
        assertEquals("请选择图片上传", toast());
        pickPhoto(outer);
        ImagesLayout images = outer.findViewById(R.id.images_view);
        // The wait requires the image to carry an id, not just a path, before the remarks are
        // filled in and next is pressed.
        waitFor(() -> images.getImagePaths().size() == 1 && images.getImagePaths().get(0).id != null);
        ((TextView) outer.findViewById(R.id.etRemarks)).setText("降压药");
        outer.findViewById(R.id.cbNext).performClick();
        Activity confirm = next(outer);
        assertEquals("降压药", text(confirm, R.id.etRemarks));
        confirm.findViewById(R.id.cbNext).performClick();
        // Submitting is asynchronous, so the test waits for the success screen's start intent.
        waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Activity success = next(confirm);
        success.findViewById(R.id.cbApplyContinuation).performClick();
        Activity details = next(success);
        // The new request's details are expected to show the applying state and the remark typed
        // earlier.
        waitFor(() -> "申请中".equals(text(details, R.id.pay_state_tv)));
        assertEquals("降压药", text(details, R.id.remarks_tv));
    }

    @Test
    public void continueAHospitalPrescription() {
        login();
        // The history screen is built directly, with the current user's patient record passed as
        // the bean extra through putObjectExtra.
        Intent intent = new Intent(BaseApplication.appContext, HistoricalPrescriptionsActivity.class);
        BaseCompatActivity.putObjectExtra(intent, "bean", BaseApplication.instance.getCurrentUser().patRecord);
        Activity history = Robolectric.buildActivity(HistoricalPrescriptionsActivity.class, intent).setup().get();
        ListView lv = list(history.getWindow().getDecorView(), R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        // getView with a null convertView builds a fresh row from the adapter without any layout
        // pass.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("张明", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.findViewById(R.id.cb_apply_continuation).performClick();
        Activity details = next(history);
        ListView drugs = list(details.getWindow().getDecorView(), R.id.lv);
        // The wait requires four adapter items; index 3 is the row holding the total money view,
        // 63.00.
        waitFor(() -> drugs.getAdapter().getCount() == 4);
        View foot = drugs.getAdapter().getView(3, null, drugs);
        assertEquals("￥63.00", ((TextView) foot.findViewById(R.id.total_money_tv)).getText().toString());
        details.findViewById(R.id.application_renewal_tv).performClick();
        waitFor(() -> shadowOf(details).peekNextStartedActivity() != null);
        assertTrue(next(details) instanceof ApplySuccessActivity);
    }

    @Test
    public void requestsByStateAndTheirDetails() {
        login();
        ContinuationMainActivity home = open(ContinuationMainActivity.class);
        home.findViewById(R.id.my_prescription_tv).performClick();
        Activity requests = next(home);
        TabPres tabs = requests.findViewById(R.id.view_pager_indicator);
        // Tab index 3 is the refused tab in this test. Its badge should read 1 once the counts
        // load.
        TextView refused = tabs.getTabAt(3).getCustomView().findViewById(R.id.tab_count_tv);
        waitFor(() -> "1".equals(refused.getText().toString()));
        ViewPager pager = requests.findViewById(R.id.view_pager);
        // Each page object keeps its own view, so the refused page's list is reached through the
        // adapter's pagers rather than by id from the screen.
        ListView lv = list(((MBasePageStringAdapter) pager.getAdapter()).pagers.get(3).getView(), R.id.lv);
        waitFor(() -> lv.getAdapter().getCount() == 1);
        // A freshly built row is passed as the clicked view, with position 0 and id 0.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        Activity details = next(requests);
        waitFor(() -> "已拒绝".equals(text(details, R.id.pay_state_tv)));
        assertEquals("拒绝原因：处方照片不清晰", text(details, R.id.refuse_tv));
        details.findViewById(R.id.customer_service_cb).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.hint_msg_tv) != null);
        assertEquals("拨打客服电话\n\n0571-87000000", ((TextView) ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.hint_msg_tv)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(modulebase.R.id.hint_btn2_tv).performClick();
        assertEquals("tel:0571-87000000", shadowOf(details).getNextStartedActivity().getDataString());
    }

    /**
     * Writes the fixed bytes to pick.png in the cache directory and grants the camera and storage
     * permissions. It then taps the first cell of the images layout and answers the intent that
     * tap starts with RESULT_OK and a one-item list under "result".
     */
    static void pickPhoto(Activity screen) throws Exception {
        File file = new File(screen.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(java.util.Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg=="));
        }
        ImageItem item = new ImageItem();
        item.path = file.getAbsolutePath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        shadowOf(screen).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ((ViewGroup) ((ViewGroup) screen.findViewById(R.id.images_view)).getChildAt(0)).getChildAt(0).performClick();
        // getNextStartedActivity consumes the intent the tap started, and receiveResult delivers
        // the picked item back to the screen for it.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("result", items));
    }
}
