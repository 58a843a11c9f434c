/*
 * Asks for the blocks of the booking hospital given by bookHosId.
 */
package dranodor.net.req.hos;

import modulebase.net.req.MBaseReq;

/**
 * 医院区块
 */
public class HospitalBlockReq extends MBaseReq {
    public String bookHosId;

    public HospitalBlockReq() {
        service = "smarthos.system.bookhos.block.list";
    }
}
