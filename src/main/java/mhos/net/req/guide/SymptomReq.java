/*
 * Here partId is a long, matching PartsRes.id.
 */
package mhos.net.req.guide;

import modulebase.net.req.MBaseReq;

//部位的症状
public class SymptomReq extends MBaseReq {
    public String service = "smarthos.guide.symptom.list";
    public long partId;
    public String age;
    public String gender;
}
