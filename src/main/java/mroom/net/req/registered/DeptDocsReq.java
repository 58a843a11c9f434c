/*
 * Department-and-doctor body; DeptsTask reuses it and overwrites the service default declared
 * here.
 */
package mroom.net.req.registered;

import modulebase.net.req.MBaseReq;

/**
 * 网络门诊科室和医生（按科室、日期）
 */
public class DeptDocsReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiDoctorService.wlmzDeptDocList";
    public String hosId;
    //科室id，空为全部
    public String deptId;
    //yyyy-MM-dd，空为不限日期
    public String date;
}
