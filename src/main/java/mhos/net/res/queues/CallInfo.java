/*
 * Jackson-mapped queue call record whose string fields are turned into display text: a visit date
 * with a half-day suffix, a doctor name or fallback label, an avatar resource, and the gap between
 * two queue numbers.
 */
package mhos.net.res.queues;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utils.number.NumberParser;

import java.io.Serializable;

import mhos.R;

import modulebase.nav.GenderUtil;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CallInfo implements Serializable{
    public String newnumber;
    public String ghnumber;
    public String beforenum;
    public String remindnum;
    public String docpicture;

    public String docname;
    public String visittype;

    public String deptname;
    public String deptid;
    public String docid;
    public String visitdate;

    /**
     * An empty visitdate gives a fixed placeholder; otherwise a nonblank visittype adds the
     * morning suffix only for exactly "1", and the afternoon suffix for any other value.
     */
    public String getDate(){
        if(TextUtils.isEmpty(visitdate)){
            return "不详";
        }else if(!TextUtils.isEmpty(visittype)){
            String vs =  visittype.equals("1") ? "  上午" : "  下午";
            return visitdate + vs;
        }
        return visitdate;
    }

    public String getTime() {
        // Expects an eight-character yyyyMMdd visitdate; the dash at 6 goes in first so that index
        // 4 still means the original position, e.g. 12345678 becomes 1234-56-78.
        StringBuilder sb = new StringBuilder(visitdate);
        sb.insert(6, "-");
        sb.insert(4, "-");
        if(!TextUtils.isEmpty(visittype)){
            String vs =  visittype.equals("1") ? "  上午" : "  下午";
            return sb +vs;
        }
        return sb.toString();
    }

    public String getDocName(){
        if (TextUtils.isEmpty(docname)) {
            return "普通号";
        }
        return docname;
    }

    public int getDocPic(){
        if (TextUtils.isEmpty(docname)) {
            return R.mipmap.hos_dept;
        }
        return  GenderUtil.getDefaultAvatar(null);
    }

    //新号与挂号序号之差
    public int isSelf(){
        // Values that do not parse count as 0, e.g. newnumber "15" and ghnumber "12" give 3.
        return NumberParser.parseInt(newnumber,0) - NumberParser.parseInt(ghnumber,0);
    }

    //是否有提醒
    public boolean isHaveRemind(){
        return !TextUtils.isEmpty(remindnum);
    }
}
