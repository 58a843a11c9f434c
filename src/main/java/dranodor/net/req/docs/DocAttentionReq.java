/*
 * Carries the doctor id to follow or unfollow; it sets no service itself.
 */
package dranodor.net.req.docs;

import modulebase.net.req.MBaseReq;

/**
 * 关注或取消关注医生
 */
public class DocAttentionReq extends MBaseReq {
    public String docId;
}
