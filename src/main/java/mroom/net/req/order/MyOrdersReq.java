/*
 * Paged order list query whose organisation id and service route carry fixed defaults, with the
 * filter fields left null until set.
 */
package mroom.net.req.order;

import modulebase.net.req.MBasePageReq;

/**
 *
 *  我的预约
 */

public class MyOrdersReq extends MBasePageReq {
    public String orgid="051801";
    //   接口路由
    public String service="smarthos.yygh.apiOrderService.wlmzOrderList";
//    订单号
    public String orderid;
    public String hzid;
//    账号id
    public String id;
//    订单状态
    public String orderState;
}
