/*
 * Serializable holder for one prescription item, with every value kept as a display string.
 */
package mroom.ui.bean;

import java.io.Serializable;

/**
 * 处方中的一个项目
 */
public class PrescriptionProjects implements Serializable {
    public String projectName;
    public String projectCount;
    public String projectUnit;
    public String projectPrice;
    public String projectTotal;
}
