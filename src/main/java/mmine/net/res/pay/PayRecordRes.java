/*
 * One pay record as read from JSON; all values stay strings and unknown properties are ignored.
 */
package mmine.net.res.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 支付记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayRecordRes implements Serializable {
    public String id;
    public String orderTitle;
    public String payFee;
    public String payTime;
    public String payStatus;
}
