/*
 * Request body that binds a hospital card, given by type and number, to one common patient at a
 * booking hospital.
 */
package lorrizo.net.req.room;

import modulebase.net.req.MBaseReq;

public class CardRoomBindReq extends MBaseReq {
    public String bookHosId;
    public String commpatId;
    public String cardType;
    public String cardNo;

    public CardRoomBindReq() {
        service = "smarthos.user.commpat.card.bind";
    }
}
