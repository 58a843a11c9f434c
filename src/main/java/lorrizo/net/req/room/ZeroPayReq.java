/*
 * Request body for the zero-amount payment service, naming the record by its id and ddid.
 */
package lorrizo.net.req.room;

import modulebase.net.req.MBaseReq;

public class ZeroPayReq extends MBaseReq {
    public String id;
    public String ddid;

    public ZeroPayReq() {
        service = "smarthos.yygh.ApiyGHpaymentService.zeroPayment";
    }
}
