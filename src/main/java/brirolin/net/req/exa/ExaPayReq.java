package brirolin.net.req.exa;

import modulebase.net.req.MBaseReq;

/**
 * The service field is set by ExamPayTask.initRequest.
 */
public class ExaPayReq extends MBaseReq {
    public String openid;//	是	string	微信appid下对应的openid
    public String tradeChannel;//	是	string	支付渠道 ALIPAY:支付宝，WX:微信
    public String id;//	是	string	id
}
