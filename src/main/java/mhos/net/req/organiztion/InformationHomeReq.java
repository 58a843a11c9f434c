/*
 * Request body for the ad setting list service, filtered by user type and ad layout.
 */
package mhos.net.req.organiztion;

import modulebase.net.req.MBaseReq;

public class InformationHomeReq extends MBaseReq {
    public String service = "smarthos.system.adsetting.list";

    public String userType;
    public String adLayout;//0
}
