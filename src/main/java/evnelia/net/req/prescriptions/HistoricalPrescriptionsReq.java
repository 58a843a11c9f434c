/*
 * Request for the paid list service; the constructor sets only service, so orgid and idcard come
 * from the caller.
 */
package evnelia.net.req.prescriptions;

import modulebase.net.req.MBaseReq;

public class HistoricalPrescriptionsReq extends MBaseReq {

    public String service ;
    public String orgid;
    public String idcard; //就诊人身份证号

    public HistoricalPrescriptionsReq () {
        service = "smarthos.yygh.ApiAddRecipeService.paiedList";
    }
}
