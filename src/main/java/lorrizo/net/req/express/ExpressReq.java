/*
 * Request body for the delivery record list, carrying a shippingStatus value.
 */
package lorrizo.net.req.express;

import modulebase.net.req.MBaseReq;

public class ExpressReq extends MBaseReq {
    public String shippingStatus;

    public ExpressReq() {
        service = "smarthos.online.shipping.shipping.list";
    }
}
