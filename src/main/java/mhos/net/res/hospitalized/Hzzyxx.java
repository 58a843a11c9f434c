/*
 * Serializable inpatient record for one stay, mapped by Jackson with unknown properties ignored.
 * It holds admission, bed, ward, department, billing and card fields. Helpers turn these into
 * display text, a status color and a numeric state. pat is skipped by Jackson, so it stays null
 * unless code assigns it.
 */
package mhos.net.res.hospitalized;

import android.graphics.Color;
import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utils.number.NumberParser;

import java.io.Serializable;

import modulebase.net.res.pat.IllPatRes;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Hzzyxx implements Serializable {

    //住院号
    public String inhospitalrecordnumber;
    //住院床号
    public String bedid;
    public String patientname;
    public String patientcode;
    //证件类型 1.护照 2.港澳通行证 3.居住根 4.台湾通行证5.其他身份证
    public String idcardtype;
    //患者身份证号码
    public String idcard;
    public String patientsex;
    public String address;
    //病房名称
    public String wardname;
    public String deptname;
    //科室代码
    public String deptcode;
    //住院区域
    public String inpatientarea;
    /**
     * 住院登记状态
     * '1;在院',
     * '2:出院',
     */
    public String inhospitalstatus;
    //累计金额
    public String totalamount;
    //已预缴
    public String payamount;
    //欠费金额
    public String arrearageamount;
    //就诊卡类型
    public String medcardtype;
    //就诊卡编号
    public String medcardno;
    //入院时间
    public String begintime;
    //出院时间
    public String endtime;
    //基本信息，不必解析
    @JsonIgnore
    public IllPatRes pat;

    public String getBedid() {
        // Stores "" back into bedid when it is null.
        return bedid = bedid == null ? "" : bedid;
    }

    public String getEndTime() {
        // A null or empty endtime is shown as "- -".
        if (TextUtils.isEmpty(endtime)) {
            return "- -";
        }
        return endtime;
    }

    /**
     * "1" maps to 在院 and "2" to 已出院. Null, empty and every other value give 暂无住院信息.
     */
    public String getHosTypeString() {
        if (TextUtils.isEmpty(inhospitalstatus)) {
            return "暂无住院信息";
        }
        if ("1".equals(inhospitalstatus)) {
            return "在院";
        }
        if("2".equals(inhospitalstatus)){
            return "已出院";
        }else {
            return "暂无住院信息";
        }
    }

    @JsonIgnore
    public int getHosTypeTag() {
        int color = Color.WHITE;
        if ("1".equals(inhospitalstatus)) {
            color = 0xfff39818;
        }
        if ("2".equals(inhospitalstatus)) {
            color = 0xff0893ff;
        }
        return color;
    }

    /**
     * Reads patientcode, not the medcardno field, and falls back to 暂无 when patientcode is null or
     * empty.
     */
    public String getMedcardno() {
        if(TextUtils.isEmpty(patientcode)){
            return "暂无";
        }else{
            return patientcode;
        }
    }

    /**
     * General helpers that touch no field: null or empty gives "" here and "暂无" in getNotNullZW.
     */
    public String getNotNull(String temp){
        return TextUtils.isEmpty(temp)?"":temp;
    }
    public String getNotNullZW(String temp){
        return TextUtils.isEmpty(temp)?"暂无":temp;
    }

    @JsonIgnore
    public int getState() {
        // Passes -1 to NumberParser as the default, so callers can compare against 1 and 2 without
        // handling strings.
        return NumberParser.parseInt(inhospitalstatus, -1);
    }
}
