/*
 * Adds an order ID to the payment fields inherited from PayBean.
 */
package evnelia.net.req.payment;

import modulebase.data.PayBean;

public class ApplyPayReq extends PayBean {
    public String orderId; //订单ID
}
