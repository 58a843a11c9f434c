/*
 * Request body with nothing beyond a fixed service value.
 */
package mroom.net.req.home;

import modulebase.net.req.MBaseReq;

/**
 * 网络门诊首页广告
 */
public class HomeAdReq extends MBaseReq {
    public String service = "smarthos.system.ad.wlmz.list";
}
