/*
 * Body for a department's doctors on one date; isSspb is a string flag, not a boolean.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

//科室医生（按天）
public class DeptDocReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiDoctorService.deptDocList";
    public String hosId;
    public String deptId;
    public String date;//yyyyMMdd
    public String isSspb;//0 当天
}
