package mhos.ui.model;

/**
 * 挂号支付参数
 */
public class PayParams {
    public String orgId;//医院id
    public String id;//预约单id
    public String orderId;//订单id
    public String orderNo;
    public String hisOrderId;
    public String treatFee;//费用
    public long time;//剩余支付时间（秒）
    public boolean isTake;//支付取号
}
