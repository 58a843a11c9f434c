/*
 * Sign-in body: a fixed service value plus the order id.
 */
package mroom.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 签到
 */
public class OrderSignReq extends MBaseReq {
    public String service = "smarthos.yygh.apiOrderService.wlmzSign";
    public String orderId;
}
