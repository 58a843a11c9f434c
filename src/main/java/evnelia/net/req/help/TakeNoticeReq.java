/*
 * Request body for the recipe take-notice service, naming the hospital where drugs are collected.
 */
package evnelia.net.req.help;

import modulebase.net.req.MBaseReq;

/**
 * 取药须知
 */
public class TakeNoticeReq extends MBaseReq {
    public String takeHosId; //取药医院ID

    public TakeNoticeReq() {
        service = "smarthos.recipe.take.notice";
    }
}
