/*
 * Logged-in patient account with an attached IllPatRes (patRecord) that is kept out of JSON and
 * filled through setPatRes. Several getters build masked display text from the name, ID card and
 * mobile. setPatMobile and setPatIdcard write each value both here and into patRecord so the two
 * copies match. getUserInfo and getData take age and other details from patRecord.
 */
package modulebase.net.res.pat;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPat implements Serializable{
    public String id;
    public String patName;
    public String patGender;
    public String patNickname;
    public String areaCode;
    public String patAvatar;//	String(4000)	是

    @JsonIgnore
    public IllPatRes patRecord;//	Object	是	就诊人信息

    public String channel;
    @JsonIgnore
    public String patIdcard;
    @JsonIgnore
    public String patMobile;
    @JsonIgnore
    public String loginTime;
    public String patStatus;

    @JsonIgnoreProperties
    public String getPatMobile() {
        return TextUtils.isEmpty(patMobile)?"":patMobile;
    }

    @JsonIgnoreProperties
    public String getHintCard() {
        if(TextUtils.isEmpty(patIdcard))return "缺失";

        String hint = "";
        String prefix = "";
        String subfix = "";
        int length = 0;
        // Example: an 18-character number keeps its first 3 and last 4 characters with length-10 =
        // 8 asterisks between them, 15 characters in all. Lengths 4 to 7 give only the first 3
        // characters, and lengths 8 to 10 give the first 3 plus the last 4 with no asterisks.
        length = patIdcard.length();
        if(length>3)
            prefix = patIdcard.substring(0,3);
        if(length>7)
            subfix = patIdcard.substring(length-4,length);

        //填充剩余的
        for (int i = 0; i < length - 10; i++) {
            prefix += "*";
        }
        hint = prefix+subfix;
        return hint;
    }

    @JsonIgnoreProperties
    public String getHintPhone() {
        // A null or empty mobile is returned unchanged, so the result can be null.
        if(TextUtils.isEmpty(patMobile))return patMobile;

        String hint = "";
        String prefix = "";
        String subfix = "";
        int length = 0;

        length = patMobile.length();
        if(length>3)
            prefix = patMobile.substring(0,3);
        if(length>6)
            subfix = patMobile.substring(length-3,length);

        //填充剩余的
        for (int i = 0; i < length - 6; i++) {
            prefix += "*";
        }
        hint = prefix+subfix;
        return hint;
    }

    @JsonIgnore
    public String getPatIdcard() {
        return TextUtils.isEmpty(patIdcard)?"":patIdcard;
    }

    /**
     * 设置就诊人姓名
     * @param isHint true：设置显示样式的姓名
     */
    @JsonIgnore
    public String getPatName(boolean isHint){
        // Passing true overwrites patName with its masked form, so later calls return the masked
        // name even with false.
        if(isHint)patName = getPatNameHint();
        return patName;
    }
    @JsonIgnore
    public String getPatNameHint() {
        StringBuffer hint = new StringBuffer();
        if (patName == null)
            patName = "";
        // Keeps only the first character and replaces each later one with an asterisk, so "ABC"
        // becomes "A**"; a null name becomes "" and stays stored that way.
        for (int i = 0; i < patName.length(); i++) {
            if (i == 0)
                hint.append(patName.charAt(i));
            else
                hint.append("*");
        }
        return hint.toString();
    }

    /**
     * 年龄&性别
     * @return {性别，年龄}
     */
    @JsonIgnoreProperties
    public String[] getUserInfo(){
        String[] ret = new String[2];
        // Past this check patRecord is read without a null test, so setPatRes must have run first.
        if(TextUtils.isEmpty(patIdcard))return new String[]{"",""};
        ret[0] = patRecord.getPatGender();
        ret[1] = patRecord.getPatAge()+"岁";
        return ret;
    }

    /**
     * 性别，年龄，地址
     */
    @JsonIgnore
    public String[] getData(){
        String[] ret = new String[3];
        // An empty gender or ID card blanks all three values; otherwise gender is 男 for "M", 女 for
        // "F" and 未知 for anything else.
        if(TextUtils.isEmpty(patGender) || TextUtils.isEmpty(getPatIdcard())){
            ret[0] = "";
            ret[1] = "";
            ret[2] = "";
        }else{
            String gender = "未知";
            gender = "M".equals(patGender)?"男":gender;
            gender = "F".equals(patGender)?"女":gender;
            ret[0] = gender;

            // Age and area fall back to "" when patRecord or the field is null.
            ret[1] = (patRecord==null || patRecord.commpatAge==null)?"":patRecord.commpatAge+"岁";
            if(patRecord==null || patRecord.areaName==null){
                ret[2] = "";
            }else{
                ret[2] = patRecord.areaName;
            }
        }
        return ret;
    }



    public void setPatMobile(String patMobile) {
        this.patMobile = patMobile;
        if(patRecord!=null)patRecord.commpatMobile = patMobile;
    }

    public void setPatIdcard(String patIdcard) {
        this.patIdcard = patIdcard;
        if(patRecord!=null)patRecord.commpatIdcard = patIdcard;
    }

    public void setPatRes(IllPatRes res){
        // A null argument is replaced by an empty record, so patRecord is never null after this
        // call.
        if(res==null)res = new IllPatRes();
        this.patRecord = res;
    }
}
