/*
 * Body asking for departments matching a symptom; detailId is a list, so several details go in one
 * call.
 */
package mhos.net.req.guide;

import java.util.List;

import modulebase.net.req.MBaseReq;

//症状对应的科室
public class DeptsReq extends MBaseReq {
    public String service = "smarthos.guide.symptom.depts";
    public String symId;
    public List<String> detailId;
    public String hosId;
}
