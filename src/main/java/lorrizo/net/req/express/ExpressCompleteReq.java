/*
 * Request body that marks one delivery record, given by id, as complete.
 */
package lorrizo.net.req.express;

import modulebase.net.req.MBaseReq;

public class ExpressCompleteReq extends MBaseReq {
    public String id;

    public ExpressCompleteReq() {
        service = "smarthos.online.shipping.shipping.complete";
    }
}
