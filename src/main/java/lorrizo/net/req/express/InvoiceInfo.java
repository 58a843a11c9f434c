/*
 * Jackson-mapped invoice delivery record that carries the business, invoice, logistics and
 * recipient fields, and ignores unknown JSON keys. hosId, hosName, invoiceTypeI and pat are kept
 * out of JSON and are filled locally. getType turns the invoiceType text into a numeric code and,
 * as a side effect, updates invoiceTypeI.
 */
package lorrizo.net.req.express;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import modulebase.net.res.pat.IllPatRes;

@JsonIgnoreProperties(ignoreUnknown = true)
public class InvoiceInfo implements Serializable {
    public String id;
    public String bizId;//门诊、住院必填。门诊时为门诊\就诊\处方流水号等，住院时为住院号
    public String bizType;//O':'门诊',I':'住院
    public String invID;//用于送检开具申请时的检验单明细ID集合。无则不用传
    public String invNo;// 医疗发票号
    public String invoiceNo;
    public String logisticsCompany;
    public String logisticsNo;// 物流编号
    @JsonIgnore
    public String hosId;
    @JsonIgnore
    public String hosName;
    public Integer logisticsPrice;// 运费
    public String shippingStatus;// 配送状态
    public String chargeFlag;// 配送收费状态
    public String shippingName;// 接收人
    public String shippingMobile;// 手机号
    public String shippingAddress;// 地址
    public String patId;// 挂号id
    public String medicalRecordNo;// 病历号
    public String invDate;// 开立时间
    public String totalAmount;// 开立总金额
    public String admLoc;// 开立科室
    public String compatName;// 院内名称
    public String invoiceCateInfo;
    public String invoiceCateDesc;
    public String areaCode;

    /**
     * Replaces a null description with an empty string and stores it, so the field stays non-null
     * after the first call.
     */
    public String getInvoiceCateDesc() {
        if (invoiceCateDesc == null) {
            invoiceCateDesc = "";
        }
        return invoiceCateDesc;
    }

    public String invoiceType;// 处方、检查
    @JsonIgnore
    public int getType(){
        if ("处方".equals(invoiceType)) {
            invoiceTypeI="PRESCRIPTION";
            return 2;
        }
        if ("处方+检查".equals(invoiceType)) {
            invoiceTypeI="ALL";
            return 3;
        }
        if ("检查".equals(invoiceType)) {
            invoiceTypeI="INSPECT";
            return 1;
        }
        return -10;
    }
    @JsonIgnore
    public String invoiceTypeI = "ALL";

    @JsonIgnore
    public IllPatRes pat;
}
