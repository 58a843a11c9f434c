/*
 * Paged request body for the prepaid recharge record query named in service. The patient is
 * identified by hospital, organization, inpatient number, card code, and ID document type and
 * number.
 */
package mhos.net.req.hospitalized;

import modulebase.net.req.MBasePageReq;

public class HospitalizedpPayRecordReq extends MBasePageReq {
    private static final long serialVersionUID = 1L;
    public String service="smarthos.yygh.ApiPrepaidInpatientGoldService.queryRechargeRecord";

    /**医院编码 */
    public String hosid;
    /**院区编码 */
    public String orgid;
    /**住院号 */
    public String hospitalNumber;
    /**医保卡/就诊卡 */
    public String patientcode;
    /**住院证身份证类型 */
    public String patientidentitycardtype;
    /**患者身份证号 */
    public String patientidentitycardnumber;

}
