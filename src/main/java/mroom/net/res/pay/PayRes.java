/*
 * Same shape as PayImmediatelRes: MBaseResult plus keyword, ignoring unknown JSON fields.
 */
package mroom.net.res.pay;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import modulebase.net.res.MBaseResult;

/**
 * 处方支付：支付页面地址
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PayRes extends MBaseResult {
    public String keyword;
}
