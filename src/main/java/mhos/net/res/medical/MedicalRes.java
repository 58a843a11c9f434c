/*
 * Summary of one checkup report in a list; its checkcode is the key MedicalDetailsReq sends for
 * details.
 */
package mhos.net.res.medical;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 一份体检报告
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalRes implements Serializable {
    public String checkcode;
    public String reportdate;
    public String auditdocname;
    public String checkdocname;
    public String checkdate;
    public String auditdate;
    public String hosName;
}
