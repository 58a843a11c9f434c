/*
 * Jackson-mapped registration booking that formats its date, slot and fee for display and keeps
 * two client-side values outside JSON: a countdown in seconds and a numeric state. The countdown
 * loads from remainTime on first read and drops by one per setTimeSubtract call. The state comes
 * from setState or, while it is still zero, is derived from orderState in getState.
 */
package mhos.net.res.registered;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utils.number.NumberParser;
import com.library.baseui.util.date.DateFormatter;

import java.io.Serializable;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GhBespeakList implements Serializable {
    public String docname;         // String    是   预约的医生名字
    public String docid;
    public String deptname;        // String    是   预约科室名
    public String deptid;         // String    否   预约科室id
    public String id;              // String    否   预约单ID
    public String visittime;        // String    否   预约时间 12:00
    public String patname;    // String    否   预约挂号人姓名
    public String patid;    // String    否   预约挂号人资料ID
    public String orgid;    // String    否   机构id
    public String hzid;    // String    否   患者id
    public String jzrid;    // String    否   就诊人id
    public String schid;    // String    否   排班id
    public String mobileno;    // String    否   患者手机号
    public String idcard;
    public String orderid;
    public String orderState;//订单状态
    public String paystate;    // String    否   支付状态
    public String regfee;    // String    否   挂号费
    public String treatfee;    // String    否   诊疗费
    public String numid;    // String    否   排班号码id
    public String numno;    // String    否   排班号码no
    public String numdate;    // String    否   预约日期
    public String numtime;    // String    否   预约时间
    public String ampm;    // String    否   是否上下午 1上午 2下午
    public String hospitalname;    // String    否   医院名称
    public String remainTime;   //剩余时间

    public String qhmm;         // 取号密码 *
    public String ddid;         // 订单Id *
    //统计
    public String iswlmz;

    @JsonIgnore
    private int time = -1;
    @JsonIgnore
    private int state;//状态

    public String getDocName(){
        if (TextUtils.isEmpty(docname)) {
            return "普通号";
        }
        return docname;
    }

    public boolean isYyState(){
        // Only iswlmz "1" returns true; "2" and every other value fall through to false.
        if("1".equals(iswlmz)){
            return true;
        }else if("2".equals(iswlmz)){

        }
        return false;
    }

    public String getStateName(){
        if("1".equals(iswlmz)){
            return "预约挂号";
        }else if("2".equals(iswlmz)){
            return "当日挂号";
        }
        return "";
    }

    @JsonIgnore
    private void onStateOrder(){
        state = Integer.valueOf(orderState);
    }

    @JsonIgnore
    private void onStateOrderDay(){
        // orderState "1" to "8" map to states 9 to 16, i.e. order value plus 8; any other value
        // leaves state as it was, normally 0.
        if("1".equals(orderState)){
            state = 9;
        }else if("2".equals(orderState)){
            state = 10;
        }else if("3".equals(orderState)){
            state = 11;
        }else if("4".equals(orderState)){
            state = 12;
        }
        if("5".equals(orderState)){
            state = 13;
        }
        if("6".equals(orderState)){
            state = 14;
        }
        if("7".equals(orderState)){
            state = 15;
        }
        if("8".equals(orderState)){
            state = 16;
        }
    }

    public String getHospitalname() {
        if (hospitalname == null) {
            hospitalname = "";
        }
        return hospitalname;
    }

    public String getDate() {
        String s="";
        if (!TextUtils.isEmpty(numdate)) {
            // A numdate shorter than eight characters adds nothing, so the result is an empty
            // string rather than a partial date.
            if (numdate.length() >= 8) {
                s+= numdate.substring(0, 4);
                s+="年"+numdate.substring(4, 6);
                s+="月"+numdate.substring(6, 8)+"日";
            }

        }
        return s;
    }

    public String getAMPM() {
        String s="";
        if (!TextUtils.isEmpty(numdate)) {
            if (numdate.length() >= 8) {
                s+= numdate.substring(0, 4);
                s+="-"+numdate.substring(4, 6);
                s+="-"+numdate.substring(6, 8);
            }

        }
        if ("1".equals(ampm)) {
            s += "   上午";
        }
        if ("2".equals(ampm)) {
            s += "   下午";
        }

        // The slot number is always appended after the optional date and half-day parts.
        s+="   "+numno+"号";
        return s;
    }

    /**
     * 当前预约
     */
    public boolean isThatDay() {
        if (TextUtils.isEmpty(numdate)) {
            return false;
        }

        // Today is formatted with the library pattern and its dashes are removed, so both sides
        // compare as yyyyMMdd integers.
        String now =  DateFormatter.format(new Date(), DateFormatter.DATE_PATTERN);
        now = now.replace("-","");

        int d = Integer.parseInt(numdate);
        int n = Integer.parseInt(now);
        return d == n;
    }

    /**
     * 支付取号,下单支付，就诊后支付
     *
     */
    public String payFeeText() {
        // A treatment fee that parses to 0 gives the plain take-number label; any other fee gives
        // the pay-and-take label.
        if (NumberParser.parseDouble(treatfee)==0) {
            return "取号";
        }
        return "支付取号";
    }

    @JsonIgnore
    public int getTime() {
        // remainTime is read only while the cached value is negative; a negative result is clamped
        // to 0, so the countdown never goes below zero.
        if(time < 0){
            time = NumberParser.parseInt(remainTime,0);
        }
        if(time < 0){
            time = 0;
        }
        return time;
    }

    @JsonIgnore
    public void setTime(int time){
        this.time = time;
    }

    /**
     * 秒数--1秒
     */
    @JsonIgnore
    public void setTimeSubtract(){
        // At zero the countdown stops; otherwise getTime loads remainTime if needed, so remainTime
        // "60" becomes 59 after the first call.
        if(time == 0){
            return;
        }
        time = getTime();
        time--;
    }

    public void setState(int state){
        this.state= state;
    }

    @JsonIgnore
    public int getState(){
        // A state that was set or already derived is returned unchanged; orderState outside 1 to 8
        // leaves it 0, so derivation runs again on each call.
        if(state !=0){
            return state;
        }
        onStateOrderDay();
        return state;
    }
}
