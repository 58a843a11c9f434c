package modulebase.net.req.code;

import modulebase.net.req.MBaseReq;

/**
 * Asks for one system text (hotline, agreement, fees) by its key.
 */
public class SysCommentReq extends MBaseReq {
    public String key;

    public SysCommentReq() {
        service = "smarthos.system.comment.get";
    }
}
