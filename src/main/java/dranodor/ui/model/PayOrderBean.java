/*
 * Pending exam order parsed from JSON, ignoring unknown fields, and passed between pages as
 * Serializable.
 */
package dranodor.ui.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 体检中心网页发来的待支付订单
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayOrderBean implements Serializable {
    public String orderId;
    public String orderNo;
    public String orderName;
    //金额(元)
    public String payFee;
}
