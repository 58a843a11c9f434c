/*
 * Used by both order and orderTake in RegisteredApi; it declares no service field of its own.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

//预约下单；带 orderid 时为已约订单取号
public class OrderReq extends MBaseReq {
    public String orgid;
    public String patid;
    public String patvisitid;
    public String jzkh;
    public String numid;
    public String orderid;
}
