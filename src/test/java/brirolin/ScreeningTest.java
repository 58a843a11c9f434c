/*
 * Drives the screening questionnaire from the home tab through to its result screen. `form` opens
 * the form through the screening doctor list and waits for its three questions. `fill` then
 * completes every field, so it must come after `form` and after `login`, which the tests call
 * first. The tests compare the result for a fever answer and a no-fever answer, check the order in
 * which submission validates the fields, and check the birthday derived from a 15-digit id.
 */
package brirolin;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import brirolin.ui.activity.screening.BriroLinScreeningFromActivity;
import dranodor.DranodorTest;
import hospital.patient.MainActivity;
import brirolin.ui.activity.screening.BriroLinScreeningResultActivity;
import modulebase.db.dao.AreaDb;
import modulebase.ui.activity.BaseApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * B5: the screening questionnaire and its result.
 */
public class ScreeningTest extends BrirolinTest {

    /**
     * The form as a user opens it: home tab, the screening doctors, a doctor.
     */
    private static BriroLinScreeningFromActivity form() {
        // Borrows `DranodorTest.rows` to wait for the doctor list, then waits for three question
        // rows. `fill` relies on their positions: row 0 holds the fever options and row 2 a
        // free-text answer.
        MainActivity main = open(MainActivity.class);
        main.findViewById(hospital.patient.R.id.home_screening_tv).performClick();
        Activity query = next(main);
        RecyclerView docs = DranodorTest.rows(query.findViewById(android.R.id.content), dranodor.R.id.doc_list_rv);
        docs.getChildAt(0).performClick();
        BriroLinScreeningFromActivity screen = (BriroLinScreeningFromActivity) next(query);
        RecyclerView questions = (RecyclerView) screen.findViewById(R.id.question_recy);
        waitFor(() -> questions.getChildCount() == 3);
        return screen;
    }

    private static void fill(BriroLinScreeningFromActivity screen, int feverOption) {
        ((EditText) screen.findViewById(R.id.form_my_address_tv)).setText("浙江省杭州市西湖区");
        // The area popup reads its rows from `AreaDb`, so its list would be empty if it were
        // opened before the table filled.
        waitFor(() -> AreaDb.getAreaCount() > 0);
        screen.findViewById(R.id.form_curr_address_tv).performClick();
        ListView areas = (ListView) shadowOf(screen.getApplication()).getLatestPopupWindow().getContentView().findViewById(modulebase.R.id.address_lv);
        // Each click on the first row goes one level deeper, province then city then district. The
        // three first entries joined with dashes give the expected label.
        for (int i = 0; i < 3; i++) {
            areas.performItemClick(null, 0, 0);
        }
        assertEquals("上海市-上海市-黄浦区", text(screen.findViewById(R.id.form_curr_address_tv)));
        ((EditText) screen.findViewById(R.id.form_address_details_tv)).setText("文三路1号");
        ((EditText) screen.findViewById(R.id.form_my_mobile_tv)).setText("13800000001");
        ((CheckBox) screen.findViewById(R.id.check_agreement_cb)).setChecked(true);
        RecyclerView questions = (RecyclerView) screen.findViewById(R.id.question_recy);
        RecyclerView options = (RecyclerView) questions.getChildAt(0).findViewById(R.id.question_list_recy);
        // `feverOption` picks among the first question's options: the tests pass 0 for the
        // high-likelihood answer and 1 for the low one.
        options.getChildAt(feverOption).findViewById(R.id.question_select_rb).performClick();
        ((EditText) questions.getChildAt(2).findViewById(R.id.question_text_tv)).setText("36.5");
    }

    @Test
    public void noRiskAnswersGiveALowLikelihood() {
        login();
        BriroLinScreeningFromActivity screen = form();
        // Name and birthday are filled in from the logged-in user's record, not typed.
        assertEquals("张明", text(screen.findViewById(R.id.form_pat_name_tv)));
        assertEquals("1989-01-01", text(screen.findViewById(R.id.form_pat_birthday_tv)));
        fill(screen, 1);
        screen.findViewById(R.id.form_submit_tv).performClick();
        waitFor(screen::isFinishing);
        BriroLinScreeningResultActivity result = (BriroLinScreeningResultActivity) next(screen);
        assertEquals("新型冠状病毒感染可能性较小", text(result.findViewById(R.id.result_hint_1_tv)));
        // A low likelihood offers the next-appointment button and hides registration.
        assertEquals(View.VISIBLE, result.findViewById(R.id.next_appointment_tv).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.reg_appointment_tv).getVisibility());
    }

    @Test
    public void aFeverGivesAHighLikelihood() {
        login();
        BriroLinScreeningFromActivity screen = form();
        fill(screen, 0);
        screen.findViewById(R.id.form_submit_tv).performClick();
        waitFor(screen::isFinishing);
        BriroLinScreeningResultActivity result = (BriroLinScreeningResultActivity) next(screen);
        assertEquals("新型冠状病毒感染可能性较大", text(result.findViewById(R.id.result_hint_1_tv)));
        assertEquals(View.VISIBLE, result.findViewById(R.id.reg_appointment_tv).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.online_appointment_tv).getVisibility());
    }

    @Test
    public void theFormIsCheckedInOrder() {
        login();
        BriroLinScreeningFromActivity screen = form();
        screen.findViewById(R.id.form_submit_tv).performClick();
        // Toasts are read right after each click with no wait, so validation runs synchronously.
        // It stops at the first failure: agreement, then guardian id format, then residence
        // address, then question answers.
        assertEquals("请先同意协议", toast());
        ((CheckBox) screen.findViewById(R.id.check_agreement_cb)).setChecked(true);
        ((EditText) screen.findViewById(R.id.form_guardian_idcard_tv)).setText("123");
        screen.findViewById(R.id.form_submit_tv).performClick();
        assertEquals("请填写正确的身份证号", toast());
        ((EditText) screen.findViewById(R.id.form_guardian_idcard_tv)).setText("");
        screen.findViewById(R.id.form_submit_tv).performClick();
        assertEquals("请填写户籍地址", toast());
        fill(screen, 1);
        ((EditText) ((RecyclerView) screen.findViewById(R.id.question_recy)).getChildAt(2).findViewById(R.id.question_text_tv)).setText("");
        screen.findViewById(R.id.form_submit_tv).performClick();
        assertEquals("请填写完整!", toast());
    }

    @Test
    public void aFifteenDigitIdGivesItsBirthday() {
        login();
        // Sets a 15-digit id on the current user before the form opens. Digits 7–12, "900102", are
        // read as yymmdd with the century 19 in front, giving 1990-01-02.
        BaseApplication.instance.getCurrentUser().patRecord.commpatIdcard = "330106900102123";
        assertEquals("1990-01-02", text(form().findViewById(R.id.form_pat_birthday_tv)));
    }
}
