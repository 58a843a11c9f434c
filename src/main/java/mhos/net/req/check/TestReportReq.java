/*
 * Query body for exam report lists within one hospital, identified by id card, patient id and
 * medical card number.
 */
package mhos.net.req.check;

import modulebase.net.req.MBaseReq;

//检查报告单
public class TestReportReq extends MBaseReq {
    public String service = "smarthos.yygh.apiQueryInspectionService.selectInspectList";
    //src_mz 门诊, src_zy 住院
    public String medcardsource;
    public String idcard;
    public String hosid;
    public String orgid;
    public String patientid;
    //检查类型
    public String inspcettype;
    public String medcardno;
}
