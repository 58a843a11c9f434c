/*
 * Request body that fetches one delivery record by its invoice number.
 */
package lorrizo.net.req.express;

import modulebase.net.req.MBaseReq;

public class ExpressDetailsReq extends MBaseReq {
    public String invoiceNo;

    public ExpressDetailsReq() {
        service = "smarthos.online.shipping.shipping.get";
    }
}
