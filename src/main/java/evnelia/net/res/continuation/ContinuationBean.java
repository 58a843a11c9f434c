/*
 * Holds one continuation-prescription record as read from JSON. It covers the applicant, the
 * earlier prescription, handling and payment times, logistics and the attached medication info.
 * Jackson fills it, and the annotation makes it skip properties that have no matching member.
 * continuationState turns replyStatus into a display label, and getStringIdCardHide passes the
 * earlier patient's ID card through StringUtil.hideIdCard. Because the class is Serializable, a
 * whole record, xufangxx included, can be written with Java serialization.
 */
package evnelia.net.res.continuation;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

import modulebase.util.text.StringUtil;

/**
 * Without ignoreUnknown, Jackson's default settings would throw UnrecognizedPropertyException on
 * any extra property in the response instead of building the object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ContinuationBean implements Serializable {

    public String cancelReason;//拒绝原因
    public String commpatIdcard;//续方人身份证号
    public String commpatMedicalRecord;//续方人病历号
    public String commpatMobile;//续方人手机号
    public String commpatName;//续方人姓名
    /**
     * The Date fields are built by Jackson under the mapper's date settings. A value the mapper
     * cannot read fails the whole parse.
     */
    public Date compeleteTime;//处理完成时间
    public String handleResult;//处理结果
    public Date handleTime;//操作时间
    public String handlerDeptName;//处理医师科室
    public String handlerDocName;//处理医师姓名
    public String handlerId;//处理医师ID
    public String hosId;//医院ID
    /**
     * Plain string identifier with no format check, written as received.
     */
    public String id;
    /**
     * This nested object is deserialized along with the record. For Java serialization,
     * MedicationInfoRes must be Serializable too, or writing the record throws
     * NotSerializableException.
     */
    public MedicationInfoRes xufangxx;//处方药物信息
    public String logisticsCompany;//物流公司
    public String logisticsNo;//物流单号
    public Date payTime;//支付时间
    /**
     * Unlike the Date fields, the earlier prescription date stays a raw string.
     */
    public String previousPrescriptionDate;//遗方处方开立时间
    public String previousPrescriptionDept;//遗方处方科室
    public String previousPrescriptionDiagnosis;//遗方处方诊断
    public String previousPrescriptionDoc;//遗方处方医师
    public String previousPrescriptionNo;//遗方处方单号
    /**
     * A primitive int, so a missing or null age leaves 0, and 0 cannot be told apart from no age.
     */
    public int previousPrescriptionPatage;//遗方处方患者年龄
    public String previousPrescriptionPatgender;//遗方处方患者性别
    public String previousPrescriptionPatidcard;//遗方处方患者身份证
    public String previousPrescriptionPatname;//遗方处方患者姓名
    public String remark;//备注
    public String replyStatus;//处理状态
    public Date replyTime;//申请时间
    public String replyType;//续方类型
    public String replyerId;//申请人id

    /**
     * Maps the three known replyStatus values to display labels. A null or any other status falls
     * through to an empty string, so callers get "" rather than null.
     */
    public String continuationState () {
        // Calling equals on the constant keeps a null replyStatus from throwing.
        if ("CANCEL".equals(replyStatus)) {
            return "已拒绝";
        }
        if ("APPLYING".equals(replyStatus)) {
            return "申请中";
        }
        if ("CONTINUATION".equals(replyStatus)) {
            return "已续方";
        }
        return "";
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getCommpatIdcard() {
        return commpatIdcard;
    }

    public String getCommpatMedicalRecord() {
        return commpatMedicalRecord;
    }

    public String getCommpatMobile() {
        return commpatMobile;
    }

    public String getCommpatName() {
        return commpatName;
    }

    public Date getCompeleteTime() {
        return compeleteTime;
    }

    public String getHandleResult() {
        return handleResult;
    }

    public Date getHandleTime() {
        return handleTime;
    }

    public String getHandlerDeptName() {
        return handlerDeptName;
    }

    public String getHandlerDocName() {
        return handlerDocName;
    }

    public String getHandlerId() {
        return handlerId;
    }

    public String getHosId() {
        return hosId;
    }

    public String getId() {
        return id;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public Date getPayTime() {
        return payTime;
    }

    public String getPreviousPrescriptionDate() {
        return previousPrescriptionDate;
    }

    public String getPreviousPrescriptionDept() {
        return previousPrescriptionDept;
    }

    public String getPreviousPrescriptionDiagnosis() {
        return previousPrescriptionDiagnosis;
    }

    public String getPreviousPrescriptionDoc() {
        return previousPrescriptionDoc;
    }

    public String getPreviousPrescriptionNo() {
        return previousPrescriptionNo;
    }

    /**
     * Returns 0 when no age was supplied, since the field is a primitive.
     */
    public int getPreviousPrescriptionPatage() {
        return previousPrescriptionPatage;
    }

    public String getPreviousPrescriptionPatgender() {
        return previousPrescriptionPatgender;
    }

    public String getPreviousPrescriptionPatidcard() {
        return previousPrescriptionPatidcard;
    }

    public String getPreviousPrescriptionPatname() {
        return previousPrescriptionPatname;
    }

    public String getRemark() {
        return remark;
    }

    public String getReplyStatus() {
        return replyStatus;
    }

    public Date getReplyTime() {
        return replyTime;
    }

    public String getReplyType() {
        return replyType;
    }

    public String getReplyerId() {
        return replyerId;
    }

    /**
     * Reads the earlier prescription patient's ID card, not commpatIdcard. It returns whatever
     * StringUtil.hideIdCard makes of it, and a null card is passed on as is.
     */
    public String getStringIdCardHide () {
        return StringUtil.hideIdCard(getPreviousPrescriptionPatidcard());
    }

    /**
     * Returns the stored object itself, so changes made through it alter this record.
     */
    public MedicationInfoRes getXufangxx() {
        return xufangxx;
    }

    /**
     * The setters store each argument as given, without validation. Jackson uses them when binding
     * the matching JSON properties.
     */
    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public void setCommpatIdcard(String commpatIdcard) {
        this.commpatIdcard = commpatIdcard;
    }

    public void setCommpatMedicalRecord(String commpatMedicalRecord) {
        this.commpatMedicalRecord = commpatMedicalRecord;
    }

    public void setCommpatMobile(String commpatMobile) {
        this.commpatMobile = commpatMobile;
    }

    public void setCommpatName(String commpatName) {
        this.commpatName = commpatName;
    }

    public void setCompeleteTime(Date compeleteTime) {
        this.compeleteTime = compeleteTime;
    }

    public void setHandleResult(String handleResult) {
        this.handleResult = handleResult;
    }

    public void setHandleTime(Date handleTime) {
        this.handleTime = handleTime;
    }

    public void setHandlerDeptName(String handlerDeptName) {
        this.handlerDeptName = handlerDeptName;
    }

    public void setHandlerDocName(String handlerDocName) {
        this.handlerDocName = handlerDocName;
    }

    public void setHandlerId(String handlerId) {
        this.handlerId = handlerId;
    }

    public void setHosId(String hosId) {
        this.hosId = hosId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public void setPayTime(Date payTime) {
        this.payTime = payTime;
    }

    public void setPreviousPrescriptionDate(String previousPrescriptionDate) {
        this.previousPrescriptionDate = previousPrescriptionDate;
    }

    public void setPreviousPrescriptionDept(String previousPrescriptionDept) {
        this.previousPrescriptionDept = previousPrescriptionDept;
    }

    public void setPreviousPrescriptionDiagnosis(String previousPrescriptionDiagnosis) {
        this.previousPrescriptionDiagnosis = previousPrescriptionDiagnosis;
    }

    public void setPreviousPrescriptionDoc(String previousPrescriptionDoc) {
        this.previousPrescriptionDoc = previousPrescriptionDoc;
    }

    public void setPreviousPrescriptionNo(String previousPrescriptionNo) {
        this.previousPrescriptionNo = previousPrescriptionNo;
    }

    /**
     * Takes an int, so JSON carrying a non-numeric age fails when Jackson binds it.
     */
    public void setPreviousPrescriptionPatage(int previousPrescriptionPatage) {
        this.previousPrescriptionPatage = previousPrescriptionPatage;
    }

    public void setPreviousPrescriptionPatgender(String previousPrescriptionPatgender) {
        this.previousPrescriptionPatgender = previousPrescriptionPatgender;
    }

    public void setPreviousPrescriptionPatidcard(String previousPrescriptionPatidcard) {
        this.previousPrescriptionPatidcard = previousPrescriptionPatidcard;
    }

    public void setPreviousPrescriptionPatname(String previousPrescriptionPatname) {
        this.previousPrescriptionPatname = previousPrescriptionPatname;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReplyStatus(String replyStatus) {
        this.replyStatus = replyStatus;
    }

    public void setReplyTime(Date replyTime) {
        this.replyTime = replyTime;
    }

    public void setReplyType(String replyType) {
        this.replyType = replyType;
    }

    public void setReplyerId(String replyerId) {
        this.replyerId = replyerId;
    }

    /**
     * Stores the reference as given, so later changes to that MedicationInfoRes show through
     * getXufangxx.
     */
    public void setXufangxx(MedicationInfoRes xufangxx) {
        this.xufangxx = xufangxx;
    }
}
