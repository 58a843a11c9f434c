/*
 * Paged request body for the hospital info service, selecting one hospital by hosId.
 */
package mhos.net.req.organiztion;

import modulebase.net.req.MBasePageReq;

public class HosInfoReq extends MBasePageReq {
    public String service = "smarthos.system.hos.info";

    public String hosId;
}
