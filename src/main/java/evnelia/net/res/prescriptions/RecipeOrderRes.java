/*
 * Represents a prescription order response on top of MBaseResult. It has order, patient, audit,
 * payment and pickup or delivery fields, a nested SysHos, a DocRes, shipping info and a list of
 * drug lines. Jackson fills the public fields and ignores unknown properties. The methods derive
 * Chinese display text from code strings: bizType gives the prescription source and orderType the
 * drug kind. status combined with takeMode gives both a short label and a longer message. Each
 * method returns an empty string for empty or unrecognised codes.
 */
package evnelia.net.res.prescriptions;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.Date;
import java.util.List;

import modulebase.net.res.MBaseResult;
import modulebase.net.res.doc.DocRes;

import lorrizo.net.req.express.InvoiceInfo;


@JsonIgnoreProperties(ignoreUnknown = true)
public class RecipeOrderRes extends MBaseResult {
    public String id;
    public String orderType;
    public String deptId;
    public String hosId;
    public String bizId;
    public String bizType;
    public String compatId;
    public String patId;
    public String orderNo;
    public String openStamp;
    public String compatName;
    public String docId;
    public String docName;
    public String status;
    public String takeMode;
    public String allergyHistory;
    public String diagnosis;
    public String drugNameStr;
    /**
     * Boxed Integer and Boolean fields stay null when the JSON omits them, whereas the primitive
     * ints autoCancelDays and decoctingPrice default to 0.
     */
    public Integer drugCount;
    public String takeHosId;
    public Date takeTime;
    public int autoCancelDays;
    public String refuseReason;
    public Boolean reopenFlag;
    public String  tcmAdmission;
    public Integer tcmDosage;
    public Date createTime;
    public SysHos takeHosInfo;
    public DocRes userDoc;
    public String dosageForm;
    public List<RecipeOrderInfo> drugList;
    public String compatMobile;
    public Integer compatAge;
    public String compatGender;
    public String compatAddress;
    public Integer totalPrice;
    public String thirdTradeNo;
    public Boolean exclusionFlag;
    public String exclusionRemark;
    public int decoctingPrice;
    public String openUniqueid;
    public String auditUniqueid;
    public Boolean auditSignature;
    public String auditSignedPdf;
    public String auditorId;
    public String auditorName;
    public Date auditTime;
    public Date payTime;
    public Date payCreateTime;
    public Date completeTime;
    public String auditStamp;
    public String modifierId;
    public String modifierType;
    public Date modifyTime;
    public String creatorId;
    public String creatorType;
    public Boolean openSignature;
    public String openSignedPdf;
    public Boolean enabled;
    public String shippingId;
    public InvoiceInfo onlineShipping;
    public Integer logisticsPrice;
    public Date createDate;

    /**
     * The checks are separate ifs rather than else-if, but the three codes are distinct, so at
     * most one assigns. A non-empty unknown bizType returns an empty string just like a missing
     * one.
     */
    @JsonIgnore
    public String getOrderPresType() {
        String type = "";
        if (TextUtils.isEmpty(bizType)) {
            return type;
        }
        if ("CONSULT_CONTINUATION".equals(bizType)) {
            type = "复诊续方";
        }
        if ("CONTINUATION_PRESCRIPTION".equals(bizType)) {
            type = "在线续方";
        }
        if ("ONLINE_OUTPATIENT".equals(bizType)) {
            type = "网络诊间";
        }
        return type;
    }

    @JsonIgnore
    public String getDrugType() {
        String type = "";
        if (TextUtils.isEmpty(orderType)) {
            return type;
        }
        if ("WESTERN_RECIPE".equals(orderType)) {
            type = "西药方";
        }
        if ("CHINESE_RECIPE".equals(orderType)) {
            type = "中药方";
        }
        return type;
    }


    @JsonIgnore
    public String getOrderStatus() {
        if (TextUtils.isEmpty(status))
            return "";
        String str = "";
        switch (status) {
            case "NEED_SIGN":
                str = "待签名";
                break;
            case "ISSUE":
                str = "待审核";
                break;
            case "REFUSE":
                str = "审核拒绝";
                break;
            case "RECALL":
                str = "已召回";
                break;
            case "AUDIT":
                str = "待支付";
                break;
            case "WAITTAKE":
                if ("SELF".equals(takeMode)) {
                    str = "待取药";
                } else if ("LOGISTICS".equals(takeMode)) {
                    str = "待配送";
                } else {
                    str = "已作废";
                }
                break;
            case "SHIPPING":
                if ("SELF".equals(takeMode)) {
                    str = "待确认";
                } else if ("LOGISTICS".equals(takeMode)) {
                    str = "配送中";
                } else {
                    str = "待支付";
                }
                break;
            case "COMPLETE":
                str = "已完成";
                break;
            case "CANCEL":
                str = "已作废";
                break;
        }
        return str;
    }


    /**
     * Returns the longer message for the same status and takeMode combinations as getOrderStatus.
     * COMPLETE maps explicitly to an empty string, so a completed order and an unknown status look
     * alike. For example, status WAITTAKE with takeMode LOGISTICS takes the second branch of that
     * case.
     */
    public String getOrderStatusInfo() {
        if (TextUtils.isEmpty(status))
            return "";
        String str = "";
        switch (status) {
            case "NEED_SIGN":
                str = "请耐心等待开方医生签名";
                break;
            case "ISSUE":
                str = "请耐心等待审方医生审核";
                break;
            case "REFUSE":
                str = "您的处方存在问题，被审核医生拒绝";
                break;
            case "RECALL":
                str = "您的处方存在问题，已召回";
                break;
            case "AUDIT":
                str = "您的处方已审核通过请在下方选择取药方式";
                break;
            case "WAITTAKE":
                if ("SELF".equals(takeMode)) {
                    str = "请尽快前往药店取药";
                } else if ("LOGISTICS".equals(takeMode)) {
                    str = "您已付款请耐心等待药房发药";
                } else {
                    str = "您的处方7天内未支付，已作废！";
                }
                break;
            case "SHIPPING":
                if ("SELF".equals(takeMode)) {
                    str = "确认药品都取到后点击下方确认取药按钮";
                } else if ("LOGISTICS".equals(takeMode)) {
                    str = "药品已发出，耐心等待收货";
                } else {
                    str = "您的处方已审核通过请在下方选择取药方式";
                }
                break;
            case "COMPLETE":
                str = "";
                break;
            // CANCEL only distinguishes SELF from everything else, and its non-SELF text matches
            // the WAITTAKE fallback text.
            case "CANCEL":
                if ("SELF".equals(takeMode)) {
                    str = "您的处方7天内未取药，已作废！";
                } else {
                    str = "您的处方7天内未支付，已作废！";
                }
                break;
        }
        return str;
    }
}
