/*
 * Detail lookup body naming one invoice by invID and orgid, under a fixed service.
 */
package mroom.net.req.prescription;

import modulebase.net.req.MBaseReq;

/**
 * 处方明细
 */
public class PrescriptionsDetailsReq extends MBaseReq {
    public String service = "smarthos.online.invoice.details";
    public String orgid;
    public String invID;
}
