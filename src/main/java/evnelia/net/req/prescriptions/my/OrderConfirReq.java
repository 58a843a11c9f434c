/*
 * Request body that confirms pickup or receipt of one prescription order, identified by orderId.
 */
package evnelia.net.req.prescriptions.my;

import modulebase.net.req.MBaseReq;

/**
 * 确认取药 / 确认收货
 */
public class OrderConfirReq extends MBaseReq {
    public String orderId;

    public OrderConfirReq() {
        service = "smarthos.recipe.order.confirm";
    }
}
