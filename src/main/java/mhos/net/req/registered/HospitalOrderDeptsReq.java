package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

public class HospitalOrderDeptsReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiDepartmentService.oneClassDepartmentList";

    /**
     * No preset hosId here, unlike QueuesDeptsReq; it stays null until set.
     */
    public String hosId;
    //科室名称
    public String deptName;
}
