/*
 * Holds one illness name of a department; unknown JSON fields are ignored when it is read.
 */
package dranodor.net.req.department;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 科室的病种
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IllnessName implements Serializable {
    public String illnessName;
}
