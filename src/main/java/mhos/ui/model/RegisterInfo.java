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
    /**
     * Held as a double, while the response classes carry fees as strings.
     */
    public double fee;
}
