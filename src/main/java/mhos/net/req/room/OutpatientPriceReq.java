/*
 * Body for the online-clinic price, keyed only by the booking hospital id.
 */
package mhos.net.req.room;

import modulebase.net.req.MBaseReq;

//网络门诊 下单参数
public class OutpatientPriceReq extends MBaseReq {
    public String service = "smarthos.online.outpatient.price";
    public String bookHosId;
}
