/*
 * Plain holder with public fields and no behaviour, filled and read directly by its users for one
 * deposit payment.
 */
package mhos.ui.model;

/**
 * 交预缴金: 住院记录、就诊人与金额（元）
 */
public class HosPayData {
    public String inhospitalNumber;
    public String bedId;
    public String patientCode;
    public String deptName;
    public String beginTime;
    public double price;
    public String hosId;
    public String patName;
    public String patId;
    public String patRecordId;
    public String idCard;
}
