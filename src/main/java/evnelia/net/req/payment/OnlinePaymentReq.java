/*
 * Request for the recipe pre-settlement service; the constructor fixes service and orgid, and
 * callers supply the patient ID number.
 */
package evnelia.net.req.payment;

import modulebase.net.req.MBaseReq;

public class OnlinePaymentReq extends MBaseReq {

    public String service;
    public String identificationnumbers; //就诊人身份证号码
    public String orgid;

    public OnlinePaymentReq () {
        service = "smarthos.yygh.ApiAddRecipeService.addRecipePayPreSettlement";
        orgid = "4602000001";
    }
}
