/*
 * Shows one inpatient's charge list for a single day, one day at a time. onCreate reads the Hzzyxx
 * record and the hospital id from the intent and fills the patient header. setMsg then fixes
 * startTime as the admission date and endTime as yesterday, and doRequest asks
 * HospitalizedPriceManager for endTime's charges. A 903 response stores totalcost and flattens the
 * grouped charges into one adapter list. restTime then syncs checkTime and the shared calendar to
 * the returned time. The previous and next buttons move that calendar by one day and request
 * again, and the date dialog requests any day between startTime and endTime.
 */
package mhos.ui.activity.hospitalized;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.library.baseui.util.date.DateFormatter;
import com.library.baseui.utils.number.NumberParser;
import com.library.baseui.util.text.SpanHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mhos.R;
import mhos.net.manager.hospitalized.HospitalizedPriceManager;
import mhos.net.res.hospitalized.CostList;
import mhos.net.res.hospitalized.HospitalizedPriceRes;
import mhos.net.res.hospitalized.Hzzyxx;
import mhos.net.res.hospitalized.MaincostList;
import mhos.ui.adapter.hospitalized.HosChargeDetailsAdapter1;

import modulebase.nav.LogUtil;
import modulebase.nav.ToastUtil;
import modulebase.ui.action.MBaseNormalBar;
import modulebase.ui.view.dialog.DateTimeDialog;

/**
 * 每日清单
 */
public class HospitalizedDayDetailsActivity extends MBaseNormalBar {


    /**
     * Cursor for day navigation: set to yesterday in setMsg, reset by restTime to the day a
     * response came back for, and moved by setEndTime.
     */
    private Calendar calendar;
    private DateTimeDialog dateTimeDialog;

    /**
     * Last date picked in the dialog, built by DateSelectListener as a zero-padded year-month-day
     * string.
     */
    private String date;
    /**
     * The paid amount parsed from payamount in setMsg, 0 when it cannot be parsed.
     */
    private double price;
    TextView amountPriceTv;
    TextView timeTv;

    RecyclerView lv;

    /**
     * Admission date, cut to its first 10 characters, or "" when begintime is empty; previous-day
     * navigation stops here.
     */
    private String startTime;
    /**
     * Yesterday's date in DATE_PATTERN. It is the first day requested and the limit for next-day
     * navigation.
     */
    private String endTime;
    //需要查看的时间
    private String checkTime;

    private HosChargeDetailsAdapter1 adapter;

    Hzzyxx data;
    String compatId;
    String hosId;

    /**
     * Day total from the last 903 response; while it is null the amount label shows ¥0.0.
     */
    private String totalcost;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hospitalized_day_details, true);
        setBarBack();
        setBarColor();
        setBarTvText(1, "每日清单");
        data = (Hzzyxx) getObjectExtra("bean");
        compatId = getStringExtra("arg0");
        hosId = getStringExtra("arg1");
        amountPriceTv = (TextView) findViewById(R.id.amount_price_tv);
        timeTv = (TextView) findViewById(R.id.time_tv);
        lv = (RecyclerView) findViewById(R.id.lv);

        findViewById(R.id.time_tv).setOnClickListener(this);
        findViewById(R.id.time_front_tv).setOnClickListener(this);
        findViewById(R.id.time_later_tv).setOnClickListener(this);
        adapter = new HosChargeDetailsAdapter1();
        adapter.setRecyclerViewType(this, lv, 1);
        lv.setAdapter(adapter);
        setHospitalizedPat(data);
        setMsg(data);
        doRequest();
    }


    /**
     * An empty inhospitalstatus hides the detail block and returns early, so department, bed and
     * times stay unfilled. A non-empty value other than "1" or "2" keeps the layout's default
     * status label but still fills the details.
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
        patCompatIdTv.setText("病案号：" + data.getMedcardno());
        if (TextUtils.isEmpty(data.inhospitalstatus)) {
            inhosTpyeTv.setText("暂无入院信息");
            inhosTpyeTv.setTextColor(Color.parseColor("#FB3559"));
            inhosTpyeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.hos_bg_red));
            patContentLl.setVisibility(View.GONE);
            return;
        }
        if (data.inhospitalstatus.equals("2")) {//1:在院 2：已出院
            inhosTpyeTv.setText("已出院");
            inhosTpyeTv.setTextColor(Color.parseColor("#1DBEBE"));
            inhosTpyeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.hos_bg_green));
        }
        if (data.inhospitalstatus.equals("1")) {
            inhosTpyeTv.setText("在院");
            inhosTpyeTv.setTextColor(Color.parseColor("#F6AD3C"));
            inhosTpyeTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.hos_bg_yellow));
        }

        patDeptTv.setText("科室：" + (TextUtils.isEmpty(data.deptname) ? "暂无" : data.deptname));
        patBedNoTv.setText("床号：" + (TextUtils.isEmpty(data.bedid) ? "暂无" : data.bedid));
        patInTimeTv.setText("入院时间：" + data.begintime);
        patOutTimeTv.setText("出院时间：" + data.getEndTime());


    }

    /**
     * A begintime with a time part is reduced to its leading date part, so that startTime can be
     * compared as a string with the formatted checkTime.
     */
    private void setMsg(Hzzyxx data) {
        startTime = data.begintime;
        if (TextUtils.isEmpty(startTime)) {
            startTime = "";
        }
        if (startTime.length() > 10) {
            startTime = startTime.substring(0, 10).trim();
        }
        this.price = NumberParser.parseDouble(data.payamount, 0);
        Date date = new Date();
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        //向前算一天

        calendar.add(Calendar.DAY_OF_MONTH, -1);
        date = calendar.getTime();

        // totalcost is still null here because no response has arrived, so the label starts at
        // ¥0.0.
        String amountPrice = totalcost == null ? "¥0.0" : SpanHelper.formatPrice((Object) totalcost);
        endTime = DateFormatter.format(date, DateFormatter.DATE_PATTERN);
        timeTv.setText(endTime);
        amountPriceTv.setText(amountPrice);

    }

    /**
     * 设置当前查看的日期
     */
    private void restTime(String time) {
        // Called from OnBack once a day's data has arrived, so checkTime and the calendar follow
        // the time that came back with the response.
        this.checkTime = time;
        //设置时间
        String amountPrice = totalcost == null ? "¥0.0" : SpanHelper.formatPrice((Object) totalcost);
        timeTv.setText(time);
        amountPriceTv.setText(amountPrice);
        Date date = DateFormatter.parse(time, new Date());
        calendar.setTime(date);
    }

    //按天数前后移动查看日期并重新查询
    private void setEndTime(int count) {
        // Example: with the calendar on some day D, count -1 moves it to D-1, formats that day and
        // requests it. The amount label keeps the previous totalcost until OnBack overwrites it.
        calendar.add(Calendar.DAY_OF_MONTH, count);
        String date = DateFormatter.format(calendar.getTime(), DateFormatter.DATE_PATTERN);
        checkTime = date;
        String amountPrice = totalcost == null ? "¥0.0" : SpanHelper.formatPrice((Object) totalcost);
        timeTv.setText(date);
        amountPriceTv.setText(amountPrice);
        // priceManager is only created in doRequest, which onCreate calls before any click can
        // reach here.
        priceManager.setDate(date);
        priceManager.request();
        dialogShow();
    }

    /**
     * Leaves the calendar alone; restTime in OnBack moves it to the picked day when the response
     * arrives.
     */
    private void setCurrTime(String date) {
        String amountPrice = totalcost == null ? "¥0.0" : SpanHelper.formatPrice((Object) totalcost);
        amountPriceTv.setText(amountPrice);
        priceManager.setDate(date);
        priceManager.request();
        dialogShow();
    }

    @Override
    public void OnBack(int what, Object data, String error, String time) {
        // Only response code 903 is handled here; any other code marks loading as failed.
        if (what == 903) {
            loadingSucceed();
            HospitalizedPriceRes res = ((HospitalizedPriceRes) data);
            // With no response body the total becomes "0.0" and the list is emptied, while the
            // time is still recorded.
            if (res == null) {
                totalcost = "0.0";
                restTime(time);
                adapter.setData(new ArrayList<CostList>());
                // The time is cleared before it is forwarded, so the base class receives "" for
                // handled responses.
                time = "";
            } else {
                totalcost = res.totalcost;
                restTime(time);
                List<MaincostList> maincostList = res.maincostlist;
                if (maincostList == null) {
                    maincostList = new ArrayList<>();
                }
                // Example: two groups holding 2 and 3 items give 7 rows: a header row, 2 items, a
                // header row, 3 items. A group whose costList is null adds no row, not even its
                // header.
                List<CostList> costLists = new ArrayList<>();
                for (int i = 0; i < maincostList.size(); i++) {
                    MaincostList list = maincostList.get(i);
                    List<CostList> costList = list.costList;
                    if (costList != null) {
                        CostList group = new CostList();
                        group.isGroup = true;
                        group.chargeName = list.chargeName;
                        group.amount = list.amount;
                        costLists.add(group);
                        costLists.addAll(costList);
                    }
                }
                adapter.setData(costLists);
                time = "";
            }
        } else {
            loadingFailed();
        }
        // The progress dialog is closed for success and failure alike.
        dialogDismiss();
        super.OnBack(what, data, error, time);
    }

    private HospitalizedPriceManager priceManager;

    @Override
    protected void doRequest() {
        // Created once and reused by setEndTime and setCurrTime, which only change the date before
        // requesting again.
        if (priceManager == null)
            priceManager = new HospitalizedPriceManager(this);
        priceManager.load(hosId, data.inhospitalrecordnumber, data.patientcode);
        priceManager.setDate(endTime);
        priceManager.request();
    }


    /**
     * 取该日期当天结束的时刻
     */
    public Date getDate(String time) {
        // Adding the last second of the day makes the dialog bound include that whole day.
        String s = time + " 23:59:59";
        LogUtil.log("Linfo", s);
        return DateFormatter.parse(s, new Date());
    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.time_front_tv) {
            //前一天
            if (startTime != null && startTime.equals(checkTime)) {
                ToastUtil.showToast("已经是您入住时间了");
                return;
            }
            setEndTime(-1);
        } else if (id == R.id.time_later_tv) {
            //后一天
            if (endTime.equals(checkTime)) {
                ToastUtil.showToast("已经是最后一天了");
                return;
            }
            setEndTime(1);

        } else if (id == R.id.time_tv) {
            //设置时间
            if (dateTimeDialog == null) {
                // The dialog is built once, so its bounds come from startTime and endTime at the
                // first opening.
                dateTimeDialog = new DateTimeDialog(this);
                dateTimeDialog.setMaxDate(getDate(endTime));
                dateTimeDialog.setMinDate(getDate(startTime));
                dateTimeDialog.setOwnerActivity(this);
                dateTimeDialog.setCallback(this);
                dateTimeDialog.setDateTimeDialogListener(new DateSelectListener());
            }
            dateTimeDialog.show();
        }
    }


    /**
     * 时间选择
     */
    class DateSelectListener implements DateTimeDialog.DateTimeDialogListener {

        @Override
        public void onYearMonthSelected(int year, int month) {

        }

        @Override
        public void onDateSelected(int year, int month, int day) {
            // A value below 10 gets a leading 0, so month 3 and day 5 become "03" and "05"; the
            // month is used exactly as the dialog delivers it.
            date = year + "-" + (month < 10 ? 0 : "") + month + "-" + (day < 10 ? 0 : "") + day;
            timeTv.setText(date);
            //设置时间
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            setCurrTime(date);

        }
    }


}
