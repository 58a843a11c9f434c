/*
 * Deposit payment history: a list of records, each with time, amount and mode as strings.
 */
package mhos.net.res.hospitalized;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 预缴金缴费记录
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HospitalizedPayRecordRes implements Serializable {
    public List<Record> paymentrecord;

    /**
     * The nested class carries its own ignoreUnknown, since the outer annotation applies only to
     * the outer class.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Record implements Serializable {
        public String paytime;
        public String payamount;
        //缴费方式
        public String paymode;
    }
}
