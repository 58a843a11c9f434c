/*
 * Pre-settlement result; amount and ddid are both strings, and unknown JSON fields are skipped.
 */
package mhos.net.res.paydata;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 诊间支付预结算: 金额与订单号
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClinicPayPreSettlement implements Serializable {
    public String amount;
    public String ddid;
}
