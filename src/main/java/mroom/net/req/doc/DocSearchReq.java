/*
 * Paged doctor-search body with a fixed service value and a name filter.
 */
package mroom.net.req.doc;

import modulebase.net.req.MBasePageReq;

/**
 * 网络门诊医生搜索
 */
public class DocSearchReq extends MBasePageReq {
    public String service = "smarthos.yygh.ApiDoctorService.wlmzDocSearch";
    //医生姓名
    public String name;
}
