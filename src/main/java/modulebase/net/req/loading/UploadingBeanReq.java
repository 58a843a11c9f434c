package modulebase.net.req.loading;

/**
 * The form fields sent with an uploaded file: what it belongs to (module), its kind (fileType)
 * and who sends it; random and the sign change with each upload.
 */
public class UploadingBeanReq {
    public String service = "smarthos.system.file.upload";
    public String version = "1.0";
    public String module;
    public String fileType;
    public String spid = "1001";
    public String oper = "patient";
    public String channel = "ANDROID";
    public String random;
}
