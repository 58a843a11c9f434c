/*
 * Paged request for the reviews of one doctor, identified by commenteeId.
 */
package dranodor.net.req.evaluate;

import modulebase.net.req.MBasePageReq;

/**
 * 医生评价列表
 */
public class EvaluateReq extends MBasePageReq {
    public String commenteeId;

    public EvaluateReq() {
        service = "smarthos.comment.doc.list";
    }
}
