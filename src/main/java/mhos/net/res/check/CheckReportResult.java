/*
 * Serializable result of an inspection query, mapped by Jackson with unknown properties ignored.
 * It holds patient details, a list of CheckDetailResult items and the fields of a single assay.
 * Its getters give display text in place of missing values.
 */
package mhos.net.res.check;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CheckReportResult implements Serializable{

    /** 姓名 */
    public String name;
    /** 性别(1男2女) */
    public String sex;
    public String age;
    /** 签约医生ID */
    public String sjdocid;
    /** 签约医生姓名 */
    public String sjdocname;
    /** 体检项目列表 */
    public List<CheckDetailResult> assays;

    /**
     * 就诊卡号
     */
    public String medcardno;

    //检验项目编码
    public String assaycode;
    //检验日期
    public String assaydate;
    //检验项目名称
    public String assayitemname;
    //检验项目编号
    public String assayitemno;
    //检验名称
    public String assayname;
    //送检单号
    public String assayno;
    //收费时间
    public String checkdate;
    //收费医生ID
    public String checkdocid;
    //收费医生姓名
    public String checkdocname;
    //采集时间
    public String collectiondate;
    //科室名称
    public String deptname;
    //身份证号码
    public String idcard;
    //检验人ID
    public String inspectdocid;
    //检验人姓名
    public String inspectdocname;

    public String getCheckdate() {
        // The assignment writes the substitute back, so a null checkdate becomes "" in the field
        // itself after the first call.
        return checkdate = checkdate == null ? "" : checkdate;
    }

    public String getCheckdocname() {
        // A null name becomes the placeholder "暂无" rather than ""; an empty but non-null name is
        // returned as it is.
        return checkdocname = checkdocname == null ? "暂无" : checkdocname;
    }

    public String getCollectiondate() {
        // Like getCheckdate, this stores "" back into the field when it is null.
        return collectiondate = collectiondate == null ? "" : collectiondate;
    }

    public String getDeptname() {
        return deptname = deptname == null ? "" : deptname;
    }

    /**
     * Unlike the field getters, this treats both null and "" as missing and stores nothing.
     */
    public String getEmptyStr(String arg){
        return TextUtils.isEmpty(arg)?"暂无":arg;
    }

    /**
     * 获取性别
     */
    public String getGender() {
        // Any sex value other than "1" or "2", null included, yields "未知"; for example "2" gives
        // "女".
        String temp = "未知";
        if ("1".equals(sex)) {
            temp = "男";
        }else if ("2".equals(sex)) {
            temp = "女";
        }

        return temp;
    }
}
