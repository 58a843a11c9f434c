/*
 * Registration payment body for an order id; payType is a string derived from a boolean.
 */
package mhos.net.req.registered;

import modulebase.net.req.MBaseReq;

//挂号支付
public class HospitalRegistrationReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiyGHpaymentService.ghPayment";
    public String orgid;
    public String ddid;
    public String payType;

    public void setPayType(boolean isFree) {
        // true gives "1" and false gives "0". The flag here is named isFree, unlike the PayBean
        // setter.
        payType = isFree ? "1" : "0";
    }
}
