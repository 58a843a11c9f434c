/*
 * Request body asking for a pharmacy's delivery details for one order and the chosen self-pickup
 * hospital.
 */
package evnelia.net.req.pharmacy;

import modulebase.net.req.MBaseReq;

/**
 * 药房配送信息
 */
public class PharmacyDetailsReq extends MBaseReq {
    public String orderId; //订单ID
    public String takeHosId; //自取医院ID

    public PharmacyDetailsReq() {
        service = "smarthos.recipe.order.pharmacy.details";
    }
}
