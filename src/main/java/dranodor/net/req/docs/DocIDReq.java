/*
 * Looks up a doctor by the QR code value held in qrcodeval.
 */
package dranodor.net.req.docs;

import modulebase.net.req.MBaseReq;

/**
 * 二维码查医生
 */
public class DocIDReq extends MBaseReq {
    public String qrcodeval;

    public DocIDReq() {
        service = "smarthos.user.doc.qrcode";
    }
}
