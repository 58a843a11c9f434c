package modulebase.net.res.doc;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.utils.number.NumberParser;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import modulebase.nav.MoneyFormatter;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DocRes implements Serializable{
    public int consultCanReplyNumber;
    public int hourFee;
    public String averageReplyTime;
    public boolean famous;
    public String docScoure;// 综合评分
    public String commentNum;// 评价数
    public String id;
    public String bookDeptId;
    public String bookDocId;
    public String bookHosId;
    public String bookHosName;
    public String creatorId;//		String	N	创建者ID
    public String creatorType;//	String	N	创建者类型
    public Date createTime;//	String	N	创建时间
    public String deptId;//			String	N	Y	科室ID
    public String deptName;//		String	N	科室名称
    public String docAvatar;//		String	N	Y	头像
    public String docCardPic;//		String	N	Y	名片
    public String docDegree;//		String	N	Y	学历；枚举代码表：docDegree
    public String docId;
    public String docName;//		String	N	医生姓名
    public String docQrcode;//		String	N	二维码
    public String docResume;//		String	N	Y	简介
    public String docSkill;//String	N	Y	擅长
    public String docStatus;//String	N	Y	执业状态；枚举代码表：docStatus
    public String docType;//			String	N	Y	医生类别；枚举代码表：docType
    public String docGender;//			String	N	Y	性别；枚举代码表：docGender
    public String docWords;//			String	N	Y	寄语
    public String docWordsMedia;//	String	N	Y	寄语语音
    public String hosId;//			String	N	Y	所属医院ID
    public String hosName;//		String	N	所属医院
    public String docTitle;//		String	N	Y	职称；枚举代码表：docTitle
    public String memLevel;//String	N	Y	会员级别（默认-SIMPLE）；枚举代码表：memLevel
    public String showIndex;
    public String teamId;

    public String subDocType;

    public String outpatientTime;
    public boolean netNurse;

    public boolean isInDocNames;
    public Boolean follow;
    public boolean hasFollow;

    public List<UserDocServe> userDocServes;//对象参考开放用户服务项目

    /**
     * Only "M" and "F" map to a gender; null or any other code gives "未知".
     */
    public String getGender() {
        String gender = "未知";
        if ("M".equals(docGender))
            gender = "男";
        if ("F".equals(docGender))
            gender = "女";
        return gender;
    }
    @JsonIgnore
    public String getDocScoureHint() {
        String string = docScoure;
        // A null or non-numeric score parses as 0 and also shows the no-rating text.
        double ed = NumberParser.parseDouble(docScoure,0.0);
        if (ed==0){
            string = "暂无评价";
        }
        return string;
    }

    @JsonIgnore
    public String getEvaluateHint() {
        // A null count would build "null评价", but it parses as 0, so the no-rating text replaces
        // it.
        String string = commentNum+"评价";
        double ed = NumberParser.parseDouble(commentNum,0.0);
        if (ed==0){
            string = "暂无评价";
        }
        return string;
    }

    public String getHourFee() {
        // When serialized, Jackson writes hourFee through this getter as the formatted string,
        // while reading still fills the int field.
        return MoneyFormatter.format(Long.valueOf(hourFee));
    }

    private String patNum;// 患者数
    public String getPatNum() {
        // An empty count is stored back as "0", so the field changes the first time it is read.
        if (TextUtils.isEmpty(patNum)) {
            patNum = "0";
        }
        return patNum;
    }

    private String serveNum;// 医嘱数
    public String getServeNum() {
        if (TextUtils.isEmpty(serveNum)) {
            serveNum = "0";
        }
        return serveNum;
    }

    private String fansNum;// 粉丝数
    public String getFansNum() {
        if (TextUtils.isEmpty(fansNum)) {
            fansNum = "0";
        }
        return fansNum;
    }

    public String getIsDocNusText(){
        String ret = "医生";
        // Only "NURSE" gives the nurse label; every other value, including null, reads as doctor.
        if("NURSE".equals(subDocType))ret = "护士";
        return ret;
    }
}
