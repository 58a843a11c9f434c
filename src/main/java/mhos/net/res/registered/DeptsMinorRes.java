/*
 * Jackson-mapped sub-department filled from more than one response shape, so two getters fill a
 * blank primary field from an alternate field.
 */
package mhos.net.res.registered;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 科室
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeptsMinorRes implements Serializable{

    public String HosId;

    public String stdDeptId;//'ksbm': */'科室标准码',

    public String id;//'ksbm': */'科室id',
    public String bzksid;//'ksbm': */'科室id',
    public String deptName;//'ksmc': */'科室名称',
    public String deptCode;//标准科室编码
    public String deptContent;//'ksms': */'科室位置',
    public String ksmc;
    public String ksms;

    public String yyid;//'yyid': */'医院id',
    public String yymc;//'yymc': */'医院mc'

    public String ksid;//'科室ID'

    public boolean hasDoc;
    public Boolean hasScheme;
    public String kspbzt;//科室排班状态1正常0停诊
    public String todayKspbzt;//当天科室是否有出诊状态1正常0停诊

    public String getBzksid(){
        // The fallback is written back into the field, so after the first call bzksid itself holds
        // id; deptName is handled the same way from ksmc.
        if (TextUtils.isEmpty(bzksid)) {
            bzksid =id;
        }
        return bzksid;
    }

    public String getDeptName(){
        if (TextUtils.isEmpty(deptName)) {
            deptName =ksmc;
        }
        return deptName;
    }

}
