/*
 * Request body for adding a continuation prescription. It carries the applicant's details, the
 * earlier prescription's data and attachment IDs. Every field is a string except the ID list, and
 * the constructor fixes the service name.
 */
package evnelia.net.req.continuation;

import java.util.List;

import modulebase.net.req.MBaseReq;

/**
 * 新增续方单请求对象
 */
public class AddContinuationReq extends MBaseReq {

    public String service;
    public String hosId;
    public String patId;
    public String replyType;//续方类型
    public String compatId;
    public String commpatName;//续方人姓名
    public String commpatIdcard;//续方人身份证号
    public String commpatMedicalRecord;//续方人病历号
    public String commpatMobile;//续方人手机号
    public String previousPrescriptionDept;//遗方处方科室
    public String previousPrescriptionDoc;//遗方处方医师
    public String previousPrescriptionPatname;//遗方处方患者姓名
    public String previousPrescriptionPatgender;//遗方处方患者性别
    public String previousPrescriptionPatidcard;//遗方处方患者身份证
    /**
     * The age is sent as a string here, while ContinuationBean reads the same age back as an int.
     */
    public String previousPrescriptionPatage;//遗方处方患者年龄
    public String previousPrescriptionDiagnosis;//遗方处方诊断
    public String previousPrescriptionDate;//遗方处方开立时间
    public String previousPrescriptionNo;//遗方处方单号
    /**
     * The list is sent as given and stays null unless a caller sets it.
     */
    public List<String> attaIdList;//附件ID
    public String remark;//备注

    public AddContinuationReq () {
        service = "smarthos.continuation.prescription.add";
    }
}
