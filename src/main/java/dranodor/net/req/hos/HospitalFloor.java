/*
 * Request for the floor list of the building given by buildingId.
 */
package dranodor.net.req.hos;

import modulebase.net.req.MBaseReq;

/**
 * 区块的楼层
 */
public class HospitalFloor extends MBaseReq {
    public String buildingId;

    public HospitalFloor() {
        service = "smarthos.system.bookhos.floor.list";
    }
}
