/*
 * Payment request for the prepaid inpatient recharge named in service. It extends PayBean, so it
 * carries that class's payment fields plus the hospital, organization and patient identifiers
 * below. payamount is a string in fen, so 100 yuan is sent as "10000".
 */
package mhos.net.req.hospitalized;

import modulebase.data.PayBean;

public class HospitalizedpPayReq extends PayBean {
    private static final long serialVersionUID = 1L;
    public String service="smarthos.yygh.ApiPrepaidInpatientGoldService.prepaidRecharge";

    /**住院号 */
    public String patid;
    /**住院号所属医院的院区ID */
    public String patvisitid;
    /**医院编码 */
    public String hosid;
    /**院区编码 */
    public String orgid;
    /**医卡通缴费金额，金额单位：分 */
    public String payamount;
    /**源住院号 */
    public String inhospitalrecordnumber;
    /**就诊类型(就诊卡类型),可以不填 */
    public String patientmedicalcardtype;
    /**就诊卡编号(就诊卡类型),可以不填 */
    public String patientmedicalcardnumber;
    /**住院证身份证类型 */
    public String patientidentitycardtype;
    /**患者身份证号 */
    public String patientidentitycardnumber;
    public String patientcode;
}
