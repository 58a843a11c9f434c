/*
 * Body listing the departments under one department code in a hospital.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

//科室编码下的科室
public class HospitalDeptsMinorReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiDepartmentService.deptcodeList";
    public String hosId;
    public String deptcode;
}
