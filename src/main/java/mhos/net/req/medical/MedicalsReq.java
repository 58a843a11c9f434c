/*
 * Paged request body for the health-examination record list named in service, covering one
 * hospital patient at one hospital.
 */
package mhos.net.req.medical;

import modulebase.net.req.MBasePageReq;

//体检结果
public class MedicalsReq extends MBasePageReq {
    public String service = "smarthos.yygh.apiQueryHealthExaminationService.selectHealthExaminationRecordList";

    public String hosPatId;
    public String hosId;
    //日期类型 1.指定日期范围 2.最近日期
    public String dateType;
    //开始、结束日期 yyyyMMdd
    public String bdate;
    /**
     * Uses the same yyyyMMdd format as bdate.
     */
    public String edate;
}
