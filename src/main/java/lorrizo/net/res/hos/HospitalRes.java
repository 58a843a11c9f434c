/*
 * Holds one hospital record parsed by Jackson into public fields; unknown keys are ignored, so
 * extra server fields do not break parsing.
 */
package lorrizo.net.res.hos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

// 医院信息，字段名为接口返回的拼音缩写
@JsonIgnoreProperties(ignoreUnknown = true)
public class HospitalRes implements Serializable {

    /**
     * Counters and flags such as yyzt, xsxh, numSpecifiedTime and bookCount are boxed Integers, so
     * a key missing from the JSON stays null rather than becoming 0.
     */
    public String yyid;
    public String yybm;
    public String yymc;
    public String yylb;
    public String yyjc;
    public String yydj;
    public String spHosId;
    public String yytp;
    public String yydz;
    public Integer yyzt;
    public String gxsj;
    public String jrsj;
    public String apiType;
    public String gkdh;
    public String gwdz;
    public String qrcode;
    public String yyms;
    public Integer xsxh;
    public String spId;
    public String yyxz;
    public String srm;
    public Integer numSpecifiedTime;
    public String isWlzmType;
    public String ordinaryNumType;
    public String provinceAreaId;
    public String cityAreaId;
    public String regionAreaId;
    public String compatRecord;
    public String isCmcc;
    public String isAddUser;
    public String treebearId;
    public Integer bookCount;

}
