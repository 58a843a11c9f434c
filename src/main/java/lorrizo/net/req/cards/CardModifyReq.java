/*
 * Request body carrying a common patient's edited details (name, ID number, relationship, area
 * code, mobile), addressed by commpatId.
 */
package lorrizo.net.req.cards;

import modulebase.net.req.MBaseReq;

public class CardModifyReq extends MBaseReq {
    public String commpatId;
    public String commpatName;
    public String commpatIdcard;
    public String relationship;
    public String areaCode;
    public String mobile;
    public String cid;
    public String captcha;
}
