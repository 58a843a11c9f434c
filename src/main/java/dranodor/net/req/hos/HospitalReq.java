/*
 * Lists booking hospitals, filtered by the city in cityid.
 */
package dranodor.net.req.hos;

import modulebase.net.req.MBaseReq;

/**
 * 预约的医院
 */
public class HospitalReq extends MBaseReq {
    public String cityid;

    public HospitalReq() {
        service = "smarthos.system.bookhos.list";
    }
}
