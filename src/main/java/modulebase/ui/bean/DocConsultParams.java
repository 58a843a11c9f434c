package modulebase.ui.bean;

/**
 * The doctor and the report a consult about a medical report is opened with.
 */
public class DocConsultParams {
    public String docId;
    public String docName;
    public String docAvatar;
    public String docGender;
    public String docTitle;
    public String docSkill;
    public String hosName;
    public String deptName;
    public String consultPrice;
    public int consultCount;
    public String reportDate;
    public String medicalContent;
}
