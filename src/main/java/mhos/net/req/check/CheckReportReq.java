/*
 * Request body for the inspection-list query named in service, selecting one patient's results by
 * hospital, organization, date range, ID card and card number.
 */
package mhos.net.req.check;

import modulebase.net.req.MBaseReq;

//检验检查项目结果
public class CheckReportReq extends MBaseReq {
    public String service = "smarthos.yygh.apiQueryInspectionService.selectExamList";

    public String patientid;
    public String hosid;
    public String orgid;
    //开始日期
    public String bdate;
    //结束日期
    public String edate;
    //身份证
    public String idcard;
    //诊疗卡号
    public String medcardno;
}
