/*
 * Paged request body for the inpatient record query named in service, identifying the patient by
 * ID card, organization and inpatient identifiers.
 */
package mhos.net.req.hospitalized;

import modulebase.net.req.MBasePageReq;

//详情
public class HospitalizedReq extends MBasePageReq {
    private static final long serialVersionUID = 1L;
    public String service="smarthos.yygh.ApiPrepaidInpatientGoldService.zyryxx";

    /**用户身份证号码 */
    public String idcard;
    public String orgid;
    /**住院号 */
    public String patvisitid;
    /**住院号所属医院的院区ID */
    public String patid;
}
