/*
 * Body to switch queue reminders for one visit, identified by hospital, department, doctor, user,
 * date and number. Every field, counts included, is a string.
 */
package mhos.net.req.queues;

import modulebase.net.req.MBaseReq;

//叫号提醒: type 1 开启, 2 关闭
public class QueuesRemindReq extends MBaseReq {
    public String service = "smarthos.yygh.ApiWfCallService.remind";
    public String hosid;
    public String deptid;
    public String docid;
    public String idcard;
    public String userid;
    public String visitdate;
    public String ghnumber;
    //提前几个号提醒
    public String remind;
    public String type;
}
