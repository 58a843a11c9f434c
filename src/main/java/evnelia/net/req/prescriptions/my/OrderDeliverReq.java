/*
 * Request body that switches an order to home delivery, carrying the recipient, address, the
 * decocting choice, and the chosen logistics company and price.
 */
package evnelia.net.req.prescriptions.my;

import modulebase.net.req.MBaseReq;

/**
 * 邮寄到家
 */
public class OrderDeliverReq extends MBaseReq {
    public String orderId;
    public String areaCode;
    public String address;
    public String name;
    public String mobile;
    public boolean decocting; //代煎
    public String logistics; //物流公司
    public String logisticsPrice;

    public OrderDeliverReq() {
        service = "smarthos.recipe.order.deliver";
    }
}
