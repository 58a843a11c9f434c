/*
 * Sends a latitude and longitude, as strings, to the pharmacy list service named in the
 * constructor.
 */
package evnelia.net.req.pharmacy;

import modulebase.net.req.MBaseReq;

/**
 * 配送药房列表
 */
public class PharmacysReq extends MBaseReq {

    public String service;
    public String latitude;
    public String longitude;

    public PharmacysReq () {
        service = "smarthos.system.pharmacy.list";
    }
}
