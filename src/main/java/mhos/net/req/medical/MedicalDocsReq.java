/*
 * Paged body, through MBasePageReq, listing doctors who offer the consult type given.
 */
package mhos.net.req.medical;

import modulebase.net.req.MBasePageReq;

//开通某项咨询的医生
public class MedicalDocsReq extends MBasePageReq {
    public String service = "smarthos.user.doc.serve.list";
    //PHYSICAL_EXAMINATION 报告解读, MEDICATION_CONSULT 用药咨询
    public String consultType;
}
