/*
 * Shows a screening questionnaire form for one patient card and submits the answers. onCreate
 * fills the patient fields from the current user's record, then starts the questionnaire load.
 * Results come back through OnBack, keyed by action code: 90055 delivers the questions to the
 * adapter, 90056 reports a failed load, and 90057 carries the submit verdict and opens the result
 * screen. submitData validates the typed fields, then builds a ScreeningSubmitReq from the
 * patient, the loaded questionnaire and the adapter's answers. The questionnaire must have arrived
 * before a submit, because its id goes into the request.
 */
package brirolin.ui.activity.screening;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.library.baseui.util.check.IdCardUtil;
import com.library.baseui.util.text.SpanHelper;

import brirolin.R;
import brirolin.net.screening.QuestionnaireSubmitTask;
import brirolin.net.screening.QuestionnaireTask;
import brirolin.net.req.screening.ScreeningSubmitReq;
import brirolin.net.res.screening.QuestionnaireInfoVo;
import brirolin.ui.adapter.screening.ScreenQuestionAdapter;

import modulebase.db.area.entity.AreaRecord;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.view.popup.AddressPopup;
import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;

import lorrizo.ui.activity.cards.CardBaseDataActivity;

public class BriroLinScreeningFromActivity extends CardBaseDataActivity {
    private ScreenQuestionAdapter mScreenQuestionAdapter;
    private RecyclerView questionRecy;
    private NestedScrollView scrollview;
    private TextView formPatNameTv;
    private TextView formPatIdcardTv;
    private TextView formPatSexTv;
    private TextView formPatBirthdayTv;
    private EditText formGuardianNameTv;
    private EditText formGuardianIdcardTv;
    private EditText formMyAddressTv;
    private EditText formAddressDetailsTv;
    private EditText formMyMobileTv;
    private EditText formOtherQuestionTv;
    private TextView formCurrAddressTv;
    private TextView formSubmitTv;
    private CheckBox checkAgreementCb;

    private AddressPopup popupAddress;
    private QuestionnaireTask mQuestionGetManager;
    private QuestionnaireSubmitTask mQuestionSubmitManager;

    /**
     * Patient whose id is sent on submit; replaced whenever setPatData runs.
     */
    private IllPatRes pat;
    /**
     * Stays null until action 90055 arrives in OnBack; submitData reads its id.
     */
    private QuestionnaireInfoVo infoVo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.brirolin_activity_screening_form, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "新冠病毒肺炎筛查");
        // Views must be bound before setPatData, which writes into them.
        initCurrView();
        setPatData(application.getCurrentUser().patRecord);

        mQuestionGetManager = new QuestionnaireTask(this);
        mQuestionSubmitManager = new QuestionnaireSubmitTask(this);

        // Only starts the load; the questionnaire arrives later in OnBack as action 90055 or
        // 90056.
        doRequest();
    }

    @Override
    protected void doRequest() {
        super.doRequest();
        mQuestionGetManager.request();
    }

    private void initCurrView() {
        scrollview = findViewById(R.id.scrollview);
        formPatNameTv = findViewById(R.id.form_pat_name_tv);
        formPatIdcardTv = findViewById(R.id.form_pat_idcard_tv);
        formPatSexTv = findViewById(R.id.form_pat_sex_tv);
        formPatBirthdayTv = findViewById(R.id.form_pat_birthday_tv);
        formGuardianNameTv = findViewById(R.id.form_guardian_name_tv);
        formGuardianIdcardTv = findViewById(R.id.form_guardian_idcard_tv);
        formMyAddressTv = findViewById(R.id.form_my_address_tv);
        formAddressDetailsTv = findViewById(R.id.form_address_details_tv);
        formMyMobileTv = findViewById(R.id.form_my_mobile_tv);
        formOtherQuestionTv = findViewById(R.id.form_other_question_tv);
        formCurrAddressTv = findViewById(R.id.form_curr_address_tv);
        formSubmitTv = findViewById(R.id.form_submit_tv);
        questionRecy = findViewById(R.id.question_recy);
        checkAgreementCb = findViewById(R.id.check_agreement_cb);

        mScreenQuestionAdapter = new ScreenQuestionAdapter(this);
        questionRecy.setLayoutManager(new LinearLayoutManager(this));
        questionRecy.setAdapter(mScreenQuestionAdapter);

        formPatNameTv.setOnClickListener(this);
        formMyAddressTv.setOnClickListener(this);
        formCurrAddressTv.setOnClickListener(this);
        formSubmitTv.setOnClickListener(this);
    }

    private void setData() {
        // Replaces the adapter's rows with the loaded questions; called only after a successful
        // load.
        mScreenQuestionAdapter.setData(infoVo.questionList);
    }

    private void setPatData(IllPatRes pat) {
        this.pat = pat;

        formPatNameTv.setText(pat.commpatName);
        formPatIdcardTv.setText(pat.commpatIdcard);
        formPatSexTv.setText(pat.getPatGender());
        // Birthday comes from the ID number, not from a stored field; a non-matching number yields
        // null, which TextView.setText shows as empty text.
        formPatBirthdayTv.setText(extractYearMonthDayOfIdCard(pat.commpatIdcard));
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: agreement, guardian
     * ID, household address, area, address details, mobile, then the questionnaire answers.
     */
    private void submitData() {
        if (!checkAgreementCb.isChecked()) {
            ToastUtil.showToast("请先同意协议");
            return;
        }

        String homeaddress = formMyAddressTv.getText().toString();
        String currAddress = formCurrAddressTv.getText().toString();
        String addressdetails = formAddressDetailsTv.getText().toString();
        String mobile = formMyMobileTv.getText().toString();
        String idcard = formGuardianIdcardTv.getText().toString();

        // The guardian ID is optional; it is validated only when something was typed.
        if (!TextUtils.isEmpty(idcard))
            if (!IdCardUtil.isValid(idcard)) {
                ToastUtil.showToast("请填写正确的身份证号");
                return;
            }

        if (TextUtils.isEmpty(homeaddress)) {
            ToastUtil.showToast("请填写户籍地址");
            return;
        }

        // The area field still holding the placeholder text means no region was picked in the
        // popup.
        if (TextUtils.isEmpty(currAddress) || "请选择所在区域".equals(currAddress)) {
            ToastUtil.showToast("请填写现地址");
            return;
        }

        if (TextUtils.isEmpty(addressdetails)) {
            ToastUtil.showToast("请填写现地址详情");
            return;
        }

        if (TextUtils.isEmpty(mobile) || !SpanHelper.isMobile(mobile)) {
            ToastUtil.showToast("请填写正确的联系电话");
            return;
        }

        if (!mScreenQuestionAdapter.isAllNotEmpty()) {
            ToastUtil.showToast("请填写完整!");
            return;
        }

        ScreeningSubmitReq req = new ScreeningSubmitReq();
        req.compatId = pat.id;
        req.questionnaireId = infoVo.id;
        // Name and ID number come from the guardian inputs, while compatId identifies the selected
        // patient.
        req.patName = formGuardianNameTv.getText().toString();
        req.patIdcard = formGuardianIdcardTv.getText().toString();
        req.householdAddress = homeaddress;
        // Region and details are joined with one space, e.g. area "A-B-C" and details "Room 5"
        // give "A-B-C Room 5".
        req.patAddress = currAddress.concat(" ").concat(addressdetails);
        req.patMobile = mobile;
        req.questionList = mScreenQuestionAdapter.getQuestionList();

        // The request is handed to the task before request() sends it; the verdict returns in
        // OnBack as action 90057.
        mQuestionSubmitManager.submit(req);
        mQuestionSubmitManager.request();
        dialogShow();
    }

    /**
     * 从身份证号中提取出生日期（yyyy-MM-dd），不匹配时返回null
     */
    public String extractYearMonthDayOfIdCard(String idCard) {
        String year;
        String month;
        String day;
        // String.matches needs the whole input to match, so this accepts exactly 15 digits, or 17
        // digits followed by a digit, x or X.
        String regEx1 = "^\\d{15}|\\d{17}[\\dxX]$";
        if (idCard.matches(regEx1)) {
            // Characters 7 to 14 hold the date. For example, an 18-character number with
            // "19900102" there gives "1990-01-02". A 15-digit number holds YYMMDD of the 1900s.
            if (idCard.length() == 15) idCard = idCard.substring(0, 6) + "19" + idCard.substring(6);
            // After padding, both formats are 18 characters long, so the same indices apply, e.g.
            // a 15-digit number with "900102" after its first six digits gives "1990-01-02".
            year = idCard.substring(6, 10);
            month = idCard.substring(10, 12);
            day = idCard.substring(12, 14);
            return year + "-" + month + "-" + day;
        } else {
            // Logs to standard output only; callers receive null.
            System.out.println("身份证号码不匹配！");
            return null;
        }
    }

    @Override
    public void OnBack(int action, Object result, String error, String code) {
        super.OnBack(action, result, error, code);

        switch (action) {
            case 90055:
                // Action codes tell the load, failure and submit callbacks apart; the result type
                // depends on the code.
                infoVo = (QuestionnaireInfoVo) result;
                setData();
                loadingSucceed();
                break;

            case 90056:
                loadingFailed();
                break;

            case 90057:
                // A true verdict sends "1" to the result screen and false sends "2"; the "bean"
                // extra received here is passed on unchanged.
                boolean state = (boolean) result;
                if (state)
                    ActivityNavigator.openWithData(BriroLinScreeningResultActivity.class, getObjectExtra("bean"), "1");
                else
                    ActivityNavigator.openWithData(BriroLinScreeningResultActivity.class, getObjectExtra("bean"), "2");
                // Finishing the form means Back from the result screen does not return to it.
                finish();
                break;
        }
    }

    @Override
    protected void optionCard(IllPatRes illPatRes) {
        setPatData(illPatRes);
    }

    @Override
    protected void onClick(int v) {
        super.onClick(v);
        if (v == R.id.form_pat_name_tv) {
            onPatReq();
        } else if (v == R.id.form_curr_address_tv) {
            showAddress();
        } else if (v == R.id.form_submit_tv) {
            submitData();
        }
    }

    public void showAddress() {
        // The popup and its listener are created once, on first use, and reused afterwards.
        if (popupAddress == null) {
            popupAddress = new AddressPopup(this);
            popupAddress.setListener(new AddressListener());
        }
        popupAddress.showAt(scrollview, Gravity.BOTTOM);
    }

    /**
     * Writes the chosen region as "province-city-district", skipping empty parts, e.g. a province
     * "P" with an empty city and district "D" gives "P-D".
     */
    class AddressListener implements AddressPopup.AddressSelectListener {

        @Override
        public void onAddressSelected(AreaRecord area) {
            StringBuilder address = new StringBuilder(area.province);
            String city = area.city;
            if (!TextUtils.isEmpty(city))
                address.append("-" + city);
            String county = area.district;
            if (!TextUtils.isEmpty(county))
                address.append("-" + county);
            // submitData compares this text against the placeholder to decide whether a region was
            // chosen.
            formCurrAddressTv.setText(address);

            String provinceCode = area.provinceCode;
            String cityCode = area.cityCode;
            String countyCode = area.districtCode;
            // Ends as the most specific non-empty code: district over city over province.
            String code = "";
            if (!TextUtils.isEmpty(provinceCode))
                code = provinceCode;
            if (!TextUtils.isEmpty(cityCode))
                code = cityCode;
            if (!TextUtils.isEmpty(countyCode))
                code = countyCode;
        }
    }
}
