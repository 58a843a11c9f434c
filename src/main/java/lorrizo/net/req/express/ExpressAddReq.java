/*
 * Request body that adds a delivery record: the patient, the medical record and invoice numbers,
 * the recipient's name and mobile, a saved address id and the shipping status.
 */
package lorrizo.net.req.express;

import modulebase.net.req.MBaseReq;

public class ExpressAddReq extends MBaseReq {
    public String compatName;
    public String patId;
    public String medicalRecordNo;
    public String invoiceNo;
    public String invoiceType;
    public String shippingStatus;
    public String shippingName;
    public String shippingMobile;
    public String addressId;

    public ExpressAddReq() {
        service = "smarthos.online.shipping.shipping.add";
    }
}
