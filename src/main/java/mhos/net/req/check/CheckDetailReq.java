/*
 * Query body for the item results of one lab sheet; hosid and orgid are separate fields to fill.
 */
package mhos.net.req.check;

import modulebase.net.req.MBaseReq;

//检验单的项目明细
public class CheckDetailReq extends MBaseReq {
    public String service = "smarthos.yygh.apiQueryInspectionService.selectExamDetail";
    //送检单号
    public String assayno;
    public String hosid;
    public String orgid;
}
