/*
 * Carries the hospital and order IDs for the self-take service, whose name the constructor fixes.
 */
package evnelia.net.req.pharmacy;

import modulebase.net.req.MBaseReq;

/**
 * 自取医院
 */
public class PharmacySelftakeReq extends MBaseReq {

    public String service;
    public String takeHosId; //自取医院ID
    public String orderId; //订单ID

    public PharmacySelftakeReq () {
        service = "smarthos.recipe.order.selftake";
    }
}
