/*
 * Request body carrying a hospital id plus the patient's ID card, visit and medical card numbers.
 */
package lorrizo.net.req.hos;

import modulebase.net.req.MBaseReq;

public class CardBoundReq extends MBaseReq {
    public String hosId;
    public String hzid;
    public String patvisitId;
    public String idcard;
    public String HosPatid;
    public String medcardno;
}
