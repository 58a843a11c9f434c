/*
 * Asks for the navigation details of the booking hospital given by bookHosId.
 */
package dranodor.net.req.hos;

import modulebase.net.req.MBaseReq;

/**
 * 医院导航详情
 */
public class HospitalDetailsReq extends MBaseReq {
    public String bookHosId;

    public HospitalDetailsReq() {
        service = "smarthos.system.bookhos.details";
    }
}
