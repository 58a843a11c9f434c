/*
 * Body for EvaluateApi.evaluateHos; the constructor fixes the service, and orderState, info and
 * count are all sent as strings.
 */
package brirolin.net.req.evaluate;

import modulebase.net.req.MBaseReq;

/**
 * 视频诊室订单评价
 */
public class MEvaluateReq extends MBaseReq {
    public String hosId;
    public String orderId;
    public String orderState;
    public String info;//评价内容
    public String count;//评分

    public MEvaluateReq() {
        service = "smarthos.online.outpatient.evaluate";
    }
}
