/*
 * Request body that deletes one common patient, addressed by commpatId.
 */
package lorrizo.net.req.cards;

import modulebase.net.req.MBaseReq;

public class DeletePatCardReq extends MBaseReq {
    public String commpatId;

    public DeletePatCardReq() {
        service = "smarthos.user.commpat.delete";
    }
}
