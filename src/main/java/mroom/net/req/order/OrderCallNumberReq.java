/*
 * Sends an array of ids, so one call can ask about several registrations.
 */
package mroom.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 门诊排队叫号
 */
public class OrderCallNumberReq extends MBaseReq {
    public String service = "smarthos.online.outpatient.calling.list";
    //挂号id
    public String[] onlineOutpatientIds;
}
