/*
 * Request body for the order cancellation call named in service. It carries the order, its
 * organization and visit date, along with oper and pass.
 */
package mhos.net.req.order;

import modulebase.net.req.MBaseReq;

public class OrderCancelReq extends MBaseReq {
    public String service="smarthos.yygh.apiOrderService.cancel";

    public String oper;
    public String pass;
    //医院编码 非空
    public String orgid;
    //取消的订单号
    public String orderid;
    public String id;
    public String visitdate;
}
