package dranodor.net.manager;

import modulebase.net.req.MBasePageReq;

/**
 * The body of dranodor's managers: the service and the ids it names.
 */
public class DocReq extends MBasePageReq {
    public String docId;
    public String deptId;
    public String knowId;
    public String moduleId;
    public String docType;
    public String artType;
    public String keyWord;
    public Boolean choiceness;
    public Boolean nurse;
    public Boolean hasSub;
    public String orderId;
    public Integer pageType;
}
