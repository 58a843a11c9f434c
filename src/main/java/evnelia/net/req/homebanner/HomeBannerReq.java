/*
 * Request body with no fields of its own; only its service name asks for the carousel list.
 */
package evnelia.net.req.homebanner;

import modulebase.net.req.MBaseReq;

/**
 * 续方首页轮播图
 */
public class HomeBannerReq extends MBaseReq {

    public HomeBannerReq() {
        service = "smarthos.system.ad.continuation.list";
    }
}
