/*
 * Clinic-payment order body; setPayType, which the managers call, is inherited from PayBean.
 */
package mhos.net.req.pay;

import modulebase.data.PayBean;

//诊间支付下单
public class ExaminePayReq extends PayBean {
    public String service = "smarthos.yygh.ApiClinicPayService.pay";
    public String ddid;
    public String type;
    public String hosId;
    public String patId;
    public String itemIds;
}
