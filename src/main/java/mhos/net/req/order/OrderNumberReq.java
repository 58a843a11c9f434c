package mhos.net.req.order;

import modulebase.net.req.MBasePageReq;

//可提供的预约号源
public class OrderNumberReq extends MBasePageReq {
    /**
     * Declares no service field, unlike its siblings; hosId comes preset, the rest start null.
     */
    public String id; //【必须】用户id
    public String patid; //【必须】当前就诊人id
    public String idcard;//【必须】(OCR返回)当前就诊人身份证号
    public String hosId = "051802"; //【必须】院区ID
    public String orgid; //默认传0
    public String schtype;//【必须】列表传的是2,日历传的是1 月排班=0
    public String orderid;//【可能】(和 hzid 有关)可能为 null
    public String hzid;//可能为 null
    public String orderState;//【必须】如果p.id不为空即患者在登陆状态orderState=1
}
