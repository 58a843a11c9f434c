/*
 * Pre-payment body of plain string fields, each null until set; isWlmz is also a string.
 */
package mroom.net.req.pay;

import modulebase.net.req.MBaseReq;

/**
 * 预支付
 */
public class PrePayReq extends MBaseReq {
    public String patid;
    public String orgid;
    public String patnumid;
    public String numid;
    public String patvisitid;
    public String orderid;
    //就诊卡号
    public String jzkh;
    public String isWlmz;
}
