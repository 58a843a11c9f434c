/*
 * One unpaid visit's bill: patient, visit fields and item rows in unpaidDetailInfos. amtSum is a
 * string, so any arithmetic needs parsing first; undeclared JSON properties are ignored.
 */
package mroom.net.res.prescription;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

import modulebase.net.res.pat.IllPatRes;

/**
 * 待支付的处方（一次就诊）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class InvoiceUnpaidInfo implements Serializable {
    public IllPatRes patRes;
    public String insuName;
    //金额
    public String amtSum;
    //就诊日期
    public String admDate;
    //科室
    public String admLoc;
    public String admDoctor;
    //就诊流水号
    public String admRowid;
    public List<UnpaidDetailInfo> unpaidDetailInfos;
}
