/*
 * Jackson-mapped doctor schedule slot, with unknown JSON keys ignored. getTime builds a display
 * string from schdate, weekNum and ampm once and caches it in the private time field, so later
 * changes to those fields do not show. Other getters default fee to "0", treat docid "0" as empty,
 * and parse numremain for getNumUnlock.
 */
package mroom.net.res.registered;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class WsScheme implements Serializable {
    //    计划id
    public String schid;
    //   计划时间
    public String schdate;
    //   计划id
    public Long platSchemeId;
    //   上下午
    public String ampm;
    //   预约地址
    public String bookAddress;
    //   预约费用
    public String fee;
    public String regfee;
    //   医生信息
    private String docid;
    public String docname;
    public String docsex;
    public String title;
    //    科室信息
    public String deptid;
    public String deptname;
    //    机构orgid
    public String orgid;
    //    剩余数量
    public String numremain;
    public String numcount;
    public Boolean onlineScheme;


    public String weekNum;
    public Integer weekNo;
    public Integer numUnlock;
    public Integer numWait;
    public String platDeptId;
    public String platDocId;
    public String categor;
    public Integer bookSchemeId;

    /**
     * Cache for getTime, rebuilt only while it is null or empty.
     */
    private String time;
    private String schstate;

    private void setSchstate(String schstate) {
        this.schstate = schstate;
    }

    /**
     * Null fee becomes "0" in place; an empty string is kept.
     */
    public String getBookFee() {
        if (fee == null) fee = "0";
        return fee;
    }

    /**
     * A docid of "0" is cleared to "" in place; null is returned as it is.
     */
    public String getDocid() {
        if ("0".equals(docid)) docid = "";
        return docid;
    }

    /**
     * Parses numremain, not the numUnlock field; null or non-numeric text throws
     * NumberFormatException.
     */
    public int getNumUnlock() {
        return Integer.parseInt(numremain);
    }


    public String getSchstate() {
        return schstate;
    }

    public String getTime() {
        if (TextUtils.isEmpty(time)) {
            String date;
            String halfday;
            // YYYYMMDD becomes YYYY-MM-DD; a null schdate or one shorter than six characters
            // throws.
            StringBuffer stringBuffer = new StringBuffer(schdate);
            stringBuffer.insert(4, "-");
            stringBuffer.insert(7, "-");
            date = stringBuffer.toString();
            // A null ampm throws NullPointerException here; unknown values give an empty half-day.
            switch (ampm) {
                case "1":
                    halfday = "上午";
                    break;
                case "2":
                    halfday = "下午";
                    break;
                case "3":
                    halfday = "全天";
                    break;
                default:
                    halfday = "";
                    break;
            }
            time = date;
            if (weekNo == null) weekNo = 0;

            if (!TextUtils.isEmpty(weekNum))
                time += "  " + weekNum;
            // The half-day is appended even when empty, giving for example "YYYY-MM-DD  weekNum
            // 上午".
            time += "  " + halfday;
        }
        return time;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }
}
