/*
 * Prescription payment body with a fixed service value. setPayType writes only payType, as "1" for
 * true and "2" for false; paymode has to be assigned directly.
 */
package mroom.net.req.pay;

import modulebase.net.req.MBaseReq;

/**
 * 处方支付
 */
public class RecipePayReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiInvoiceService.invoicePayment";
    public String hosPatid;
    public String patvisitid;
    public String patid;
    public String hosId;
    public String identificationnumbers;
    //支付途径 1支付宝 2微信
    public String paymode;
    public String payType;

    public void setPayType(boolean isAlipay) {
        payType = isAlipay ? "1" : "2";
    }
}
