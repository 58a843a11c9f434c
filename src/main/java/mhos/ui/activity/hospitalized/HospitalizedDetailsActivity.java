/*
 * Shows the "hospital housekeeper" screen for one patient. onCreate reads the IllPatRes and the
 * hospital id and asks HosRecordManager for admissions keyed by the patient's id card. On response
 * 900 the first Hzzyxx record is used, or a placeholder built from the patient when the list is
 * empty. setMsg then fills the three charge tiles and setHospitalizedPat fills the header. The
 * click handlers open the detail screens and pass data, pat and hosId along, and they all depend
 * on data having been set by OnBack. The activity is registered on EventBus from onCreate until
 * onDestroy, and payment events add to the deposit on display.
 */
package mhos.ui.activity.hospitalized;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.utils.number.NumberParser;
import com.library.baseui.util.text.SpanHelper;

import java.util.List;

import mhos.R;
import mhos.net.manager.hospitalized.HosRecordManager;
import mhos.net.res.hospitalized.Hzzyxx;
import mhos.ui.event.HospitalizedPayEvent;

import modulebase.nav.ActivityNavigator;
import modulebase.nav.ToastUtil;
import modulebase.net.res.pat.IllPatRes;
import modulebase.ui.action.MBaseNormalBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HospitalizedDetailsActivity extends MBaseNormalBar {

    private IllPatRes pat;
    private Hzzyxx data;

    TextView chargeTotalTv;
    TextView chargeTotalPrepayTv;
    TextView chargeTotalBalanceTv;
    private String hosId;

    /**
     * Deposit kept in whole cents as a long, so that added payments do not build up floating-point
     * error; for example payamount "120.5" is stored as 12050.
     */
    private long priceDeposit;//预缴金
    /**
     * Card number taken from the record in setHospitalizedPat and passed to MoreHosRecordActivity.
     */
    private String medcardno;


    /**
     * Fills data with fixed sample values and shows the charge tiles without a network request.
     */
    private void tets() {
        data = new Hzzyxx();
        data.bedid = "bedid";
        data.medcardno = "诊疗卡号";
        data.idcard = "000000000000000000";
        data.patientname = "王小明";
        data.begintime = "2018";
        data.inhospitalrecordnumber="88";
        data.deptname = "科室";
        data.totalamount = "8888";
        data.payamount = "88880000";
        data.inhospitalstatus = "2";
        setMsg(data);

        loadingSucceed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hos_activity_details1, true);
        setBarColor();
        setBarBack();
        chargeTotalTv = (TextView) findViewById(R.id.charge_total_tv);
        chargeTotalPrepayTv = (TextView) findViewById(R.id.charge_total_prepay_tv);
        chargeTotalBalanceTv = (TextView) findViewById(R.id.charge_total_balance_tv);


        //交预缴金
        findViewById(R.id.hospitalized_pay_tv).setOnClickListener(this);
        //预缴金记录
        findViewById(R.id.pat_pay_record_tv).setOnClickListener(this);
        //更多
        findViewById(R.id.more_hosrecord_tv).setOnClickListener(this);
        //每日清单
        findViewById(R.id.daily_list_rl).setOnClickListener(this);
        //住院须知
        findViewById(R.id.hos_book_rl).setOnClickListener(this);
        //制定随访检查计划
        findViewById(R.id.follow_check_rl).setOnClickListener(this);
        pat = (IllPatRes) getObjectExtra("bean");
        hosId = getStringExtra("arg0");
        getStringExtra("arg1");

        setBarTvText(1, "住院管家");
        hospitalizedManager = new HosRecordManager(this);
        // The admission lookup is keyed by hospital and the patient's id card.
        hospitalizedManager.init(hosId, pat.commpatIdcard);
        doRequest();

        // Registration is paired with the unregister call in onDestroy.
        EventBus.getDefault().register(HospitalizedDetailsActivity.this);
    }

    /**
     * Handles only events aimed at this screen. For type 1, for example, 12050 cents plus an
     * amount of 30.25 gives 15075, shown as 150.75. The balance is not worked out locally, so it
     * falls back to "--".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBack(HospitalizedPayEvent event) {
        if (!event.isTarget(this)) {
            return;
        }
        switch (event.type) {
            case 1:
                priceDeposit += Math.round(event.amount * 100);
                chargeTotalPrepayTv.setText(getHospitalizedCharge(SpanHelper.formatPrice((Object) (priceDeposit / 100.0)), "共交预缴金"));
                chargeTotalBalanceTv.setText(getHospitalizedCharge("--", "预缴金余额"));
                break;
        }
    }

    private HosRecordManager hospitalizedManager;

    @Override
    public void OnBack(int what, Object data, String error, String time) {


        if (what == 900) {//住院详情

            // The placeholder keeps idcard null, so the record-based clicks only show the
            // no-admission toast, and status "-1" selects neither the in-hospital nor the
            // discharged case.
            List<Hzzyxx> stateData = (List<Hzzyxx>) data;
            if (stateData == null || stateData.size() == 0) {
                this.data = new Hzzyxx();
                this.data.patientname = pat.commpatName;
                this.data.patientcode = pat.medcardno;
                this.data.inhospitalstatus = "-1";
                this.data.begintime = "--";
            } else {
                this.data = stateData.get(0);
            }
            setMsg(this.data);
            setHospitalizedPat(this.data);

            loadingSucceed();
        } else {
            loadingFailed();
        }
        // The base class always receives an empty time string from this screen.
        super.OnBack(what, data, error, "");
    }

    @Override
    protected void doRequest() {
        hospitalizedManager.request();
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.more_hosrecord_tv) {//更多

            // A null idcard is the sign that no real admission record came back.
            if (data.idcard == null) {//没有数据
                ToastUtil.showToast("暂无入院信息");
            } else {
                ActivityNavigator.openWithData(MoreHosRecordActivity.class, pat, hosId, medcardno);
            }

        } else if (id == R.id.daily_list_rl) {//每日清单

            if (data.idcard == null) {//没有数据
                ToastUtil.showToast("暂无入院信息");
            } else {
                ActivityNavigator.openWithData(HospitalizedDayDetailsActivity.class, data, pat.commpatIdcard, hosId);
            }

        } else if (id == R.id.hos_book_rl) {//住院须知
            ActivityNavigator.startActivity(application.findClass("HelpActivity"), new String[]{"2"});
        } else if (id == R.id.follow_check_rl) {//制定随访检查计划
            functionNotOpened();
        } else if (id == R.id.hospitalized_pay_tv) {//交预缴金
            // No idcard check is made here; setHospitalizedPat shows this button only when the
            // state is 1.
            data.pat = pat;
            ActivityNavigator.openWithData(HospitalizedPayActivity.class, data, hosId);
        } else if (id == R.id.pat_pay_record_tv) {//预缴金记录

            if (data.idcard == null) {//没有数据
                ToastUtil.showToast("暂无入院信息");
            } else {
                data.pat = pat;
                ActivityNavigator.openWithData(HospitalizedPayRecordActivity.class, data, hosId);
            }
        }
    }


    /**
     * Builds a two-line tile, with the value on top and the label below it in a lighter color.
     */
    private static Spanned getHospitalizedCharge(String text, String name) {
        return Html.fromHtml("<html><body><font color=#333333>" + text
                + "</font><br/><font color=#9FB7C5>" + name + "</font></body></html>");
    }


    /**
     * Unlike the daily list screen, the status label is chosen from getState(). Any state other
     * than 1 or 2 hides the detail block but still fills its fields, and the pay button is shown
     * only in state 1.
     */
    private void setHospitalizedPat(Hzzyxx data) {

        TextView patNameTv = (TextView) findViewById(R.id.pat_name_tv);
        TextView patCompatIdTv = (TextView) findViewById(R.id.pat_compatId_tv);
        TextView inhosTpyeTv = (TextView) findViewById(R.id.inhos_tpye_tv);
        LinearLayout patContentLl = (LinearLayout) findViewById(R.id.pat_content_ll);
        TextView patDeptTv = (TextView) findViewById(R.id.pat_dept_tv);
        TextView patBedNoTv = (TextView) findViewById(R.id.pat_bed_no_tv);
        TextView patInTimeTv = (TextView) findViewById(R.id.pat_intime_tv);
        TextView patOutTimeTv = (TextView) findViewById(R.id.pat_outtime_tv);

        patNameTv.setText(data.patientname);
        medcardno = data.getMedcardno();
        patCompatIdTv.setText("病案号：" + medcardno);
        int state = data.getState();

        switch (state) {
            case 1:
                inhosTpyeTv.setText("在院");
                inhosTpyeTv.setTextColor(Color.parseColor("#F6AD3C"));
                inhosTpyeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.hos_bg_yellow));
                break;
            case 2:
                inhosTpyeTv.setText("已出院");
                inhosTpyeTv.setTextColor(Color.parseColor("#1DBEBE"));
                inhosTpyeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.hos_bg_green));
                break;
            default:
                inhosTpyeTv.setText("暂无入院信息");
                inhosTpyeTv.setTextColor(Color.parseColor("#FB3559"));
                inhosTpyeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.hos_bg_red));
                patContentLl.setVisibility(View.GONE);
                break;
        }

        findViewById(R.id.hospitalized_pay_tv).setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        patDeptTv.setText("科室：" + (TextUtils.isEmpty(data.deptname) ? "暂无" : data.deptname));
        patBedNoTv.setText("床号：" + (TextUtils.isEmpty(data.bedid) ? "暂无" : data.bedid));
        patInTimeTv.setText("入院时间：" + data.begintime);
        patOutTimeTv.setText("出院时间：" + data.getEndTime());


    }


    private void setMsg(Hzzyxx data) {

        // A totalamount of 0 or one that cannot be parsed shows as "--" instead of a formatted
        // zero.
        double price = NumberParser.parseDouble(data.totalamount, 0);
        String priceT = SpanHelper.formatPrice((Object) price);
        if (price == 0) {
            priceT = "--";
        }
        // priceDeposit is reset from the record on every response, so payments added through
        // events are replaced by the server's value.
        priceDeposit = Math.round(NumberParser.parseDouble(data.payamount, 0) * 100);
        // Amounts are shown only in state 1; in every other state all three tiles show "--".
        if (data.getState() == 1) {
            chargeTotalTv.setText(getHospitalizedCharge(priceT, "总费用(元)"));
            chargeTotalPrepayTv.setText(getHospitalizedCharge(SpanHelper.formatPrice((Object) (priceDeposit / 100.0)), "预缴金总额(元)"));
            chargeTotalBalanceTv.setText(getHospitalizedCharge(data.arrearageamount, "预缴金余额(元)"));
        } else {
            chargeTotalTv.setText(getHospitalizedCharge("--", "总费用(元)"));
            chargeTotalPrepayTv.setText(getHospitalizedCharge("--", "预缴金总额(元)"));
            chargeTotalBalanceTv.setText(getHospitalizedCharge("--", "预缴金余额(元)"));
        }

    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching an activity that is
        // being destroyed.
        EventBus.getDefault().unregister(HospitalizedDetailsActivity.this);
        super.onDestroy();
    }
}
