/*
 * Track query parameters naming a device and a time span, with a preset action string.
 */
package map.track.request2;

import modulebase.net.req.MBaseReq;

/**
 * 轨迹查询请求参数
 */

public class TrackRequest  extends MBaseReq {

    public String deviceId;
    public TimeSpan span;
    public String action = "smarthos.nurse.yingyan.request";
}
