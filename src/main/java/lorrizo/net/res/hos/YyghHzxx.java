/*
 * Jackson-parsed record that pairs hospital details with one patient's card, ID and contact
 * fields; unknown keys are ignored.
 */
package lorrizo.net.res.hos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class YyghHzxx implements Serializable {
    public String hzid;
    /**
     * Primitive int, unlike the boxed yyzt in HospitalRes, so a missing key leaves 0 here.
     */
    public int yyzt;
    public String yyid;
    public String yymc;
    public String yyjc;
    public String yydj;
    public String yylb;
    public String yydz;
    public String yyms;
    public String yyxz;
    public String srm;
    public String spId;
    public String spHosId;
    public String hosPatCount;
    public String hosType;
    public String hosPatid;
    public String kh;
    public String zjhm;
    public String patname;
    public String patsex;
    public String mobileno;
    public String patid;
    public String patvisitId;
    //就诊卡
    public String medcardno;
    //身份证
    public String idcard;
    //接口
    public String apiType;
    public String gkdh;
    public String gxsj;

}
