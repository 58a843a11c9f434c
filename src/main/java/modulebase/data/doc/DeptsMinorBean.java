package modulebase.data.doc;

/**
 * A department handed to the doctor query: its standard code and name.
 */
public class DeptsMinorBean {
    public String deptCode;
    public String deptName;
}
