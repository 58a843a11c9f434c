/*
 * Request body that adds a common patient by name, ID number and mobile, with a captcha and cid.
 */
package lorrizo.net.req.cards;

import modulebase.net.req.MBaseReq;

public class CardAddReq extends MBaseReq {
    public String commpatName;
    public String commpatIdcard;
    public String commpatMobile;
    public String captcha;
    public String cid;

    public CardAddReq() {
        service = "smarthos.user.commpat.add";
    }
}
