/*
 * Body for starting a consult, sent by AddDeptsConsultManager; the constructor fixes the service,
 * and the caller fills in the consulter, content, attachment ids and target doctor or department.
 */
package brirolin.net.req.add;

import java.util.ArrayList;

import modulebase.net.req.MBaseReq;

/**
 * 发起图文咨询
 */
public class ConsultIssueReq extends MBaseReq {
    public String consulterName;
    public String consulterMobile;
    public String consulterIdcard;
    public String consultContent;
    public ArrayList<String> attaIdList;
    public String docId;
    public String deptId;
    public String consultFee;//分, 科室咨询

    public ConsultIssueReq() {
        service = "smarthos.consult.info.add";
    }
}
