/*
 * Shared body for submitting and fetching record data. It has no own service field, so each sender
 * sets the one inherited from MBaseReq.
 */
package mroom.net.req.registered;

import java.util.List;

import modulebase.net.req.MBaseReq;

/**
 * 挂号补充资料：提交（ddid）或查询（ddid，无资料字段）
 */
public class RegisterDataReq extends MBaseReq {
    public String ddid;
    public String diseaseDescription;
    public String presentingComplaint;
    public String pastHistory;
    public String familyHistory;
    public String allergyHistory;
    public List<String> attaIdList;
}
