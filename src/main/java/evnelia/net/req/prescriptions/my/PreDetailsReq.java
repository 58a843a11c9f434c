/*
 * Request body that fetches the details of one prescription order by its orderId.
 */
package evnelia.net.req.prescriptions.my;

import modulebase.net.req.MBaseReq;

/**
 * 处方订单详情
 */
public class PreDetailsReq extends MBaseReq {
    public String orderId;

    public PreDetailsReq() {
        service = "smarthos.recipe.order.details";
    }
}
