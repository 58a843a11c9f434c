/*
 * Online outpatient registration request carrying the patient, the illness details and the payment
 * type. bookHosId and service have fixed defaults, and payType is 0 until set.
 */
package mroom.net.req.registered;

import java.util.List;

import modulebase.net.req.MBaseReq;

/**
 * 当前预约
 * 请求数据
 */
public class FastRegisterReq extends MBaseReq {
    public String bookHosId = "051801";
    //    接口路由
    public String service = "smarthos.online.outpatient.register";
    //就诊人
    public String compatId;
    //    就诊人id
    public String bind;
    //    病情描述
    public String diseaseDescription;
    //    主诉
    public String presentingComplaint;
    //过敏史
    public String allergyHistory;
    //    支付方式
    public int payType;

    public String pastHistory;
    public String familyHistory;
    public List<String> attaIdList;
}
