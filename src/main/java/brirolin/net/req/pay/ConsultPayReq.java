/*
 * Payment body that adds a consult id to PayBean and fixes the service in its constructor.
 */
package brirolin.net.req.pay;

import modulebase.data.PayBean;

/**
 * 问诊支付
 */
public class ConsultPayReq extends PayBean {
    public String consultId;

    public ConsultPayReq() {
        service = "smarthos.consult.info.pay";
    }
}
