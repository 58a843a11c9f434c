/*
 * Body for one checkup report's detail, keyed by hospital and the checkcode that MedicalRes
 * carries.
 */
package mhos.net.req.medical;

import modulebase.net.req.MBaseReq;

//体检报告详情
public class MedicalDetailsReq extends MBaseReq {
    public String service = "smarthos.yygh.apiQueryHealthExaminationService.selectHealthExaminationDetail";
    public String hosId;
    public String checkcode;
}
