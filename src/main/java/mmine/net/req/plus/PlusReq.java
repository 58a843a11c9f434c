/*
 * Body for both plus calls: get reads id, and apply reads the doctor fields and description.
 */
package mmine.net.req.plus;

import modulebase.net.req.MBaseReq;

/**
 * 加号：详情(id)或向医生申请
 */
public class PlusReq extends MBaseReq {
    public String id;
    public String docId;
    public String docName;
    public String docTitle;
    public String hosName;
    public String deptName;
    public String docAvatar;
    public String description;
}
