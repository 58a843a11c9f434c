/*
 * Extends MBaseResult directly, which lets hospitalRegistration read it with no wrapper.
 */
package mhos.net.res.pay;

import modulebase.net.res.MBaseResult;

/**
 * 支付下单结果：keyword 为支付页面地址
 */
public class PayEaxmineRes extends MBaseResult {
    public String keyword;
}
