package evnelia.net.req.continuation;

import modulebase.net.req.MBasePageReq;

/**
 * 我的续方列表
 */
public class ContinuationsReq extends MBasePageReq {
    public String replyStatus; //空 全部, APPLYING, CONTINUATION, CANCEL

    public ContinuationsReq() {
        service = "smarthos.continuation.prescription.list";
    }
}
