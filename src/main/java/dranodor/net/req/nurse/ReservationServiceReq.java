/*
 * Request that books a nursing service, with attaIds holding the uploaded image ids. totalFee and
 * chargesBeans travel on the same object so the confirm page can show them.
 */
package dranodor.net.req.nurse;

import java.util.ArrayList;

import modulebase.net.req.MBaseReq;

import dranodor.net.res.nurse.ChargesBean;

/**
 * 预约护理服务: 服务, 护士(可空), 病情, 说明, 图片; 总价(元)和收费项目给确认页显示
 */
public class ReservationServiceReq extends MBaseReq {
    public String serveId;
    public String docId;
    public String illnessName;
    public String remark;
    public ArrayList<String> attaIds;
    public String totalFee;
    public ArrayList<ChargesBean> chargesBeans;

    public ReservationServiceReq() {
        service = "smarthos.nurse.appointment.add";
    }
}
