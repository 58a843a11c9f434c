/*
 * service has no default, so the caller chooses which queue list this body requests.
 */
package mhos.net.req.queues;

import modulebase.net.req.MBaseReq;

//叫号列表: 我的、专家、普通
public class QueuesListReq extends MBaseReq {
    public String service;
    public String hosId;
    public String deptid;
    public String idcard;
    public String patientId;
}
