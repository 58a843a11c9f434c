/*
 * Request body that looks up one common patient's hospital card at a booking hospital, by card
 * type and number.
 */
package lorrizo.net.req.room;

import modulebase.net.req.MBaseReq;

public class CardRoomFindReq extends MBaseReq {
    public String bookHosId;
    public String commpatId;
    public String cardType;
    public String cardNo;

    public CardRoomFindReq() {
        service = "smarthos.user.commpat.card.find";
    }
}
