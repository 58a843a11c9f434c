/*
 * Root of a checkup report: doctors, dates, results and advice as strings, then list nests
 * categories, items and indicators in three levels.
 */
package mhos.net.res.medical;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.List;

/**
 * 体检报告详情: 结果、建议与各类检查项目
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalDetailsRes implements Serializable {
    public String auditdocname;
    public String checkdocname;
    public String checkdate;
    public String auditdate;
    public String checkresults;
    public String checkadvises;
    public List<MedicalDetailsMinorVoRes> list;
}
