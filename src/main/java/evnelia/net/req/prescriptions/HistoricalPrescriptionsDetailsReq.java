/*
 * Asks the paid-detail service for one prescription by number and patient ID card; callers must
 * set orgid themselves.
 */
package evnelia.net.req.prescriptions;

import modulebase.net.req.MBaseReq;

public class HistoricalPrescriptionsDetailsReq extends MBaseReq {

    public String service ;
    public String orgid;
    public String idcard; //就诊人身份证号
    public String chufangdh;//处方单号

    public HistoricalPrescriptionsDetailsReq () {
        service = "smarthos.yygh.ApiAddRecipeService.paiedDetail";
    }
}
