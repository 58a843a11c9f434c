/*
 * Registration payment body; setPayType stores "1" for true and "2" for false in payType.
 */
package mroom.net.req.pay;

import modulebase.net.req.MBaseReq;

/**
 * 挂号支付
 */
public class PayImmediatelyReq extends MBaseReq {
    public String ddid;
    public String orgid;
    //支付方式 1支付宝 2微信
    public String payType;

    public void setPayType(boolean isAlipay) {
        payType = isAlipay ? "1" : "2";
    }
}
