package brirolin.net.res.exa;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 检查数据
 * INSPECT  检验单
 * CHECK    检查单
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExamDataRes implements Serializable {
    //医院ID
    public String hosId;
    public String followId;
    //咨询ID
    public String consultId;
    //医生ID
    public String docId;
    //通用患者ID
    public String commonPatId;
    //患者姓名
    public String commpatName;
    //患者证件号
    public String commpatIdcard;
    //患者电话号
    public String commpatPhone;
    //症状
    public String symptom;
    //医生诊断
    public String diagnosis;
    //症状描述
    public String diseaseDescription;
    //诊断code
    public String diagnosisCode;
    //诊断名称
    public String diagnosisName;
    public String sheetModule;
    //备注
    public String remark;
    //ID
    public String id;
    //创建人ID
    public String creatorId;
    //创建人类型
    public String creatorType;
    public Date createTime;
    //订单编号
    public String bizId;
    //患者ID
    public String patId;
    //类型：CHECK-检查单, INSPECT-检验单
    public String type;
    //预约时间
    public Date inspectTime;
    //所属业务类型
    public String bizType;
    //检查项目名称
    public String inspectionItemName;
    //检查类型名称
    public String inspectionTypeName;
    //标本类型
    public String sampleType;
    //检查单价格
    public int inspectPrice;
    //订单状态
    public String inspectOrderStatus;
    //检查单类型
    public String inspectOrderType;

    @JsonIgnore
    public String getExamType() {
        String typeStr = "";
        if ("CHECK".equals(type)) {
            typeStr = "检查";
        }
        if ("INSPECT".equals(type)) {
            typeStr = "检验";
        }
        return typeStr;
    }

}
