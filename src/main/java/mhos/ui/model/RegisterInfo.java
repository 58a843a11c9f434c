/*
 * Serializable carrier for registration display data and, in the second group of fields, in-visit
 * payment data.
 */
package mhos.ui.model;

import java.io.Serializable;

public class RegisterInfo implements Serializable {
    public String deptName;
    public String docName;
    public String name;
    public String date;
    public String time;
    public String code;
    public String remark;
    public double fee;
    //诊间支付: 医院、选中费用、就诊人与总价
    public String recordId;
    public String itemIds;
    public String type;
    public String patName;
    public String patId;
    public String id;
    public double price;
    public String recordShow;
}
