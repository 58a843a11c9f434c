/*
 * Serializable holder for one prescription group: its department, doctor and name, plus the list
 * of its items.
 */
package mroom.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 处方中一组项目的明细
 */
public class PrescriptionProjectDetailsData implements Serializable {
    public String deptName;
    public String docName;
    public String projectName;
    public List<PrescriptionProjects> projects;
}
