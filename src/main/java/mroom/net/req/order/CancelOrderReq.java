/*
 * Cancel body carrying hosId, orgid and orderid, with no own service default.
 */
package mroom.net.req.order;

import modulebase.net.req.MBaseReq;

/**
 * 取消预约
 */
public class CancelOrderReq extends MBaseReq {
    public String hosId;
    public String orgid;
    //订单号
    public String orderid;
}
