/*
 * Holds the channel and mode for a pay request, plus fixed URL prefixes. setPayType keeps the two
 * fields in step: true gives "ALIPAY" with "1", and false gives "WECHATAPP" with "3".
 */
package modulebase.data;

import modulebase.net.req.MBaseReq;

public class PayBean extends MBaseReq {
    public static final String paySuccessUrl = "tradeunifiedpayment/pay/paysuccess";

    public static final String payZfbUrl = "alipays://platformapi/startApp?";

    public static final String payWxUrl = "weixin://wap/pay?";

    public String tradeChannel="ALIPAY";
    public String paymode="1";
    private boolean payType;

    private void getTradeChannel() {
        tradeChannel = payType ? "ALIPAY":"WECHATAPP";
    }

    public void setPayType(boolean payType) {
        //false 微信支付，true 支付宝支付
        this.payType = payType;
        paymode = payType?"1":"3";
        getTradeChannel();
    }
}
