/*
 * One popular department: its name, code and icon, read from JSON with unknown fields ignored.
 */
package dranodor.net.res.department;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 热门科室
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HotStdDept implements Serializable {
    public String deptName;
    public String deptCode;
    public String deptIcon;
}
