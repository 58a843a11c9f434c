/*
 * Order body with a fixed service value; OrderManager.setData fills every other field from its
 * arguments.
 */
package mroom.net.req.registered;

import modulebase.net.req.MBaseReq;

/**
 * 网络门诊预约下单
 */
public class OrderReq extends MBaseReq {
    public String service = "smarthos.yygh.apiOrderService.wlmzRegister";
    public String type;
    public String numid;
    public String orgid;
    public String patid;
    public String patvisitid;
    //就诊卡号
    public String jzkh;
}
