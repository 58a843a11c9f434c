/*
 * Serializable payment data for one registration, passed between screens. When Jackson reads it,
 * JSON fields with no matching field here are skipped instead of failing.
 */
package mroom.ui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 挂号支付数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MRoomPayData implements Serializable {
    //订单编号
    public String ddid;
    //预约单号
    public String orderid;
    public String hosId;
    public String idcard;
    //挂号费
    public String regfee;
    //诊疗费
    public String treatfee;
    public String isWlmz;
    public String patid;
    public String patvisitid;
    //就诊人姓名
    public String patName;
    //就诊人证件号
    public String numberId;
    //支付时限（秒）
    public int time;
}
