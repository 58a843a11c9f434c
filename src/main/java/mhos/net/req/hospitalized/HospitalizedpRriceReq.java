/*
 * Paged request body for the daily inpatient cost list named in service. It is filtered by
 * hospital, organization, the patient's document and card, and the bdate, edate and costdate
 * fields. medcardtype starts as an empty string rather than null.
 */
package mhos.net.req.hospitalized;

import modulebase.net.req.MBasePageReq;

public class HospitalizedpRriceReq extends MBasePageReq {
    private static final long serialVersionUID = 1L;
    public String service="smarthos.yygh.ApiPrepaidInpatientGoldService.queryDailyHospitalizationList";

    /**医院编码 */
    public String hosid;
    /**院区编码*/
    public String orgid;
    /**证件类型 */
    public String idcardtype;
    /**证件号 */
    public String patientidentitycardnumber;
    /**就诊卡号 */
    public String medcardno;
    /**就诊卡类型 */
    public String medcardtype="";
    /**起始日期*/
    public String bdate;
    /**结束日期*/
    public String edate;
    /**住院证号*/
    public String patientcode;
    public String costdate;
}
