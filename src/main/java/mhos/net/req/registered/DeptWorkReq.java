/*
 * Body for a department's schedule, keyed only by hospital and department ids.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

//科室排班信息
public class DeptWorkReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiDepartmentService.kspbinfo";
    public String hosId;
    public String deptId;
}
