/*
 * A recommended department, id and name only; unknown JSON fields are skipped on parsing.
 */
package mhos.net.res.guide;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 推荐科室
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SymptomDeptRes implements Serializable {
    public String deptId;
    public String deptName;
}
