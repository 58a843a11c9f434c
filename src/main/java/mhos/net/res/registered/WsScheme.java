/*
 * Jackson-mapped bookable schedule slot; getTime builds and caches a display string from schdate,
 * weekNum and ampm, and other getters normalise the fee and doctor id.
 */
package mhos.net.res.registered;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 可预约的排班
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WsScheme  implements Serializable{
    public String schid;                          //String    是                        排班id
    public String schdate;//    'schdate': */'20161231 0', //    日期未起始时间戳
    private String schstate;///'schstate': */'10,9,11,13,14',
    public String categor;///'categor': */'预约挂号',
    public String orgid;///'orgid': */'医院id',
    public String deptname;///'deptname': */'科室名称',
    public String deptid;///'deptid': */'科室id',
    private String docid;///'docid': */'医生id',
    public String docname;///'docname': */'医生名称',
    public String docsex;///'docsex': */'医生性别',
    public String ampm;///'ampm': */'1',//1:上午,2:下午,3:全天
    public String title;///'title': */'主任医生',//医生职称
    public String fee;///'fee': */'挂号源费用',
    public String weekNum;///'week': */'星期1',
    public String numcount;///'numcount': */'号源总数',
    public String numremain;///'numremain': */'剩余号源数'

    //分时
    public Integer weekNo;       //         '每周星期几，1，2，3，4，5，6，7',
    public String regfee;        //          '挂号费',
    public Boolean onlineScheme;            //        '否是网上预约排班',
    public Integer numUnlock;            //        '市民无令牌挂号数量',
    public Integer numWait;          //        '窗口等待数',
    public String bookAddress;              //        '预约挂号地点',
    public Integer bookSchemeId;             //        '预约排班ID',
    public String platDeptId;
    public String platDocId;
    public Long platSchemeId;


    /**
     * Cache for getTime; once it is nonempty it is returned as is, so later changes to schdate,
     * weekNum or ampm do not show.
     */
    private String time; //时间显示

    public int getNumUnlock(){
        // Returns numremain as an int; Integer.parseInt throws NumberFormatException on null or
        // non-numeric text.
        return Integer.parseInt(numremain);
    }

    public String getBookFee() {
        // A null fee is stored back as "0", so the field itself changes on the first call.
        if(fee ==null){
            fee ="0";
        }
      return fee;
    }

    public String getSchstate() {
        return schstate;
    }

    public String getTime() {
        if (TextUtils.isEmpty(schdate)) {
            return "未知";
        }
        if (TextUtils.isEmpty(time)) {
            StringBuffer sb = new StringBuffer(schdate);
            // The dash goes at 4 and then at 7 because the first insert shifts the rest right by
            // one, so schdate 12345678 gives 1234-56-78; any text after the date stays at the end.
            sb.insert(4, "-");
            sb.insert(7,"-");
            time = sb.toString();

            String xz = "";
            // ampm 1, 2 and 3 select morning, afternoon or whole day; any other value leaves an
            // empty suffix after the trailing spaces.
            if ("1".equals(ampm)) {
                xz = "上午";
            } else if ("2".equals(ampm)) {
                xz = "下午";
            } else if ("3".equals(ampm)){
                xz ="全天";
            }
            if(weekNo==null){
                weekNo =0;
            }
            String week = weekNum;
            if(!TextUtils.isEmpty(week)){
                time += "  "+week;
            }

            time += "  "+xz;
        }
        return time;
    }

    private void setSchstate(String schstate) {
        this.schstate = schstate;
    }

    public String getDocid() {
        // A docid of "0" is cleared to empty and saved back into the field.
        if("0".equals(docid)){
            docid= "";
        }
       return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }
}
