/*
 * Request body with no fields that asks for the user's common patient list.
 */
package lorrizo.net.req.cards;

import modulebase.net.req.MBaseReq;

public class IllPatReq extends MBaseReq {
    public IllPatReq() {
        service = "smarthos.user.commpat.list";
    }
}
