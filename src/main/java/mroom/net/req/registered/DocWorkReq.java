/*
 * Doctor schedule query for docId; by default it asks for ordinary-number schedules that are
 * already open, through the fixed service route.
 */
package mroom.net.req.registered;

import modulebase.net.req.MBaseReq;

/**
 * 医生工作站接口——医生排班
 */
public class DocWorkReq extends MBaseReq {
    public String hosId="051802";
    //   接口路由
    public String service="smarthos.yygh.ApiDoctorService.yspbinfo";
//  医生工作站id
    public String docId;
//    1，普通号。2，专家号
    public String ysType="1";
//    1：已开排班，0：未开排班
    public String wlmzState="1";
}
