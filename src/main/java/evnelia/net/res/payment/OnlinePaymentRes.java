/*
 * Pre-settlement result for online payment: the order id and the amount, both kept as strings.
 */
package evnelia.net.res.payment;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 在线支付预结算
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OnlinePaymentRes implements Serializable {
    public String ddid; //订单ID
    public String amount; //金额
}
