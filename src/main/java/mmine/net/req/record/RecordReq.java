/*
 * Shared by every record call: the list uses userId, single records use id through description,
 * and history uses the last four; paging comes from MBasePageReq.
 */
package mmine.net.req.record;

import modulebase.net.req.MBasePageReq;

/**
 * 健康档案：病历列表(userId)、病历(id及内容)、病史
 */
public class RecordReq extends MBasePageReq {
    public String userId;
    public String id;
    public String recordTime;
    public String hosName;
    public String deptName;
    public String diagnosis;
    public String description;
    public String presentingComplaint;
    public String pastHistory;
    public String familyHistory;
    public String allergyHistory;
}
