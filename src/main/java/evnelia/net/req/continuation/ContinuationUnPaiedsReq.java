/*
 * Request body for the unpaid list service; the constructor fixes orgid, and callers fill in
 * idcard.
 */
package evnelia.net.req.continuation;

import modulebase.net.req.MBaseReq;

public class ContinuationUnPaiedsReq extends MBaseReq {

    public String service;
    public String idcard; //就诊人身份证号
    public String orgid;
    public ContinuationUnPaiedsReq () {
        service = "smarthos.yygh.ApiAddRecipeService.unPaiedList";
        orgid = "051802";
    }
}
