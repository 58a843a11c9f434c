package mroom.net.req.prescription;

import modulebase.net.req.MBasePageReq;

/**
 * 处方信息  请求
 */
public class PrescriptionsReq extends MBasePageReq {
    public String status;//处方订单状态
    public String orgid;//发卡解卡机构
    public String hosid;//所属机构
    public String patid;//患者id
    public String patvisitid;//患者visitId
    public String hosPatid;//his患者id
    /**
     * No field here has a default, so every unset field stays null.
     */
    public String idcard;
}
