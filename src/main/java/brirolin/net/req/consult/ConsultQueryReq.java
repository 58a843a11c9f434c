/*
 * Paged body shared by the consult detail, own-list, featured-list and praise requests; each
 * request sets only its own fields.
 */
package brirolin.net.req.consult;

import modulebase.net.req.MBasePageReq;

/**
 * 咨询列表：精选咨询（科室、疾病、排序、预设）或我的咨询（type）
 */
public class ConsultQueryReq extends MBasePageReq {
    public String deptId;
    public String illnessName;
    public int sort;
    public String presetId;
    public int type;
    public String consultId;
}
