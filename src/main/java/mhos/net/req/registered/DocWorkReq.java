package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

//坐诊排班信息
public class DocWorkReq extends MBaseReq {
    public String service="smarthos.yygh.ApiDoctorService.yspbinfo";

    /**
     * Preset, matching QueuesDeptsReq; docId has no default and must be set.
     */
    public String hosId="051802";//【必须】
    public String docId;//【必须】从 system.deptsDocs 接口返回
    //排班的时候传 1 挂号的时候传 2
    public String ysType;

}
