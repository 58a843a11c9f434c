/*
 * Waiting-list body keyed by order id; WaitingsTask fills orderId.
 */
package mroom.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 候诊室：与该挂号同一诊间的候诊患者
 */
public class WaitingsReq extends MBaseReq {
    public String service = "smarthos.online.outpatient.waiting.list";
    public String orderId;
}
