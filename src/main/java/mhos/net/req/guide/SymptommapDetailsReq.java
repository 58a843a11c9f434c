/*
 * Body for a symptom's details; partId is a String here, unlike the long in SymptomReq.
 */
package mhos.net.req.guide;

import modulebase.net.req.MBaseReq;

//症状的详情
public class SymptommapDetailsReq extends MBaseReq {
    public String service = "smarthos.guide.symptom.details";
    public String symId;
    public String partId;
    public String hosId;
}
