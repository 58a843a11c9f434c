/*
 * One body shared by the paid-list, detail and pre-settlement managers. service has no default, so
 * each manager sets it and fills only the fields its call needs.
 */
package mhos.net.req.pay;

import modulebase.net.req.MBaseReq;

//诊间支付: 待缴、已缴的检查检验费用, 明细, 预结算
public class ExamineReq extends MBaseReq {
    public String service;
    public String hosId;
    public String patId;
    //就诊人id
    public String compatId;
    //病案号
    public String hosPatId;
    public String idcard;
    //选中费用的识别号, 逗号分隔
    public String itemIds;
    public String identificationnumber;
    public String medicalprescription;
}
