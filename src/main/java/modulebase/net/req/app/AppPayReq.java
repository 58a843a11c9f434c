/*
 * Payment request carrying only the unified payment order number.
 */
package modulebase.net.req.app;

import modulebase.net.req.MBaseReq;

public class AppPayReq extends MBaseReq{
    public String unifiedPaymentPayOrderNo;//		String	N	统一支付订单号
}
