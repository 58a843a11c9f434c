/*
 * Paged doctor search by type, consult type, keyword and department; the three boxed Boolean sort
 * flags stay null unless set.
 */
package dranodor.net.req.home;

import modulebase.net.req.MBasePageReq;

/**
 * 搜索医生
 */
public class SearchDocListReq extends MBasePageReq {
    public String docType;
    public String subDocType;
    public String consultType;
    public String keyWord;
    public String deptId;
    public Boolean orderByNum;
    public Boolean orderByScore;
    public Boolean orderByDocTitle;

    public SearchDocListReq() {
        service = "smarthos.activity.user.doc.list";
    }
}
