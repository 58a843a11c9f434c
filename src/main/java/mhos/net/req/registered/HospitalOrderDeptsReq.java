/*
 * Paged request body for the first-level department list service, for one hosId, with deptName as
 * an extra filter.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBasePageReq;

public class HospitalOrderDeptsReq extends MBasePageReq {
    public String service = "smarthos.yygh.ApiDepartmentService.oneClassDepartmentList";

    public String hosId;
    //科室名称
    public String deptName;
}
