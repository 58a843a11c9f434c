/*
 * Result read by RegisteredApi.orderTake; ddid and both fees are plain strings.
 */
package mhos.net.res.order;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 取号预支付信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrePayMentXx implements Serializable {
    public String ddid;//订单id
    public String regfee;//挂号费
    public String treatfee;//诊疗费
}
