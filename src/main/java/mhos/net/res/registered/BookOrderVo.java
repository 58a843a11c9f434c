/*
 * Booking order result read by RegisteredApi.order, with order id, booking number and fee as
 * strings.
 */
package mhos.net.res.registered;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 预约下单结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BookOrderVo implements Serializable {
    public String ddid;//订单id
    public String orderid;//预约单号
    public String regfee;//挂号费
}
