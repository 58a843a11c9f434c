/*
 * A Jackson-mapped, serializable nurse appointment order, plus helpers that turn raw fields into
 * display text. orderState maps the status code to a Chinese label, the two fee getters pass the
 * integer amounts through MoneyFormatter, and the date helpers format through DateFormatter
 * patterns. getServerTime falls back to startTime when no service time was sent. The date helpers
 * read and format fields without changing them, so they can be called in any order once the object
 * has been deserialized.
 */
package dranodor.net.res.nurse;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.library.baseui.util.date.DateFormatter;

import java.io.Serializable;
import java.util.ArrayList;

import modulebase.net.res.loading.AttaRes;
import modulebase.nav.MoneyFormatter;

/**
 * app模块: 护士预约单信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NurseAppointment implements Serializable{

    /**
     * 预约单id
     */
    public String appointmentId;
    /**
     * 护士ID
     */
    public String docId;
    /**
     * 护士姓名
     */
    public String docName;
    /**
     * 科室
     */
    public String deptName;
    /**
     * 职称
     */
    public String docTitle;
    /**
     * 收货人Id
     */
    public String consigneeId;
    /**
     * 收货人姓名
     */
    public String consigneeName;
    /**
     * 收货人电话
     */
    public String consigneeMobile;
    /**
     * 收货人地址
     */
    public String consigneeAddress;
    /**
     * 标记异常状态
     */
    public boolean abnormalStatus;

    /**
     * 服务编号ID
     */
    public String serveId;
    /**
     * 服务名称
     */
    public String serveTitle;
    /**
     * 项目价格
     */
    public String projectFee;
    /**
     * 服务时间
     */
    public java.util.Date serverTime;
    /**
     * 预计结束时间
     */
    public java.util.Date estimateEndTime;
    /**
     * 期望时间
     */
    public java.util.Date hopeTime;
    /**
     * 预约状态
     */
    public String appointmentStatus;
    /**
     * 预约备注
     */
    public String remark;

    /**
     * 服务定位状态
     */
    public Boolean openLocation;
    /**
     * 距到达时间，单位：分钟
     */
    public int betweenStart;
    /**
     * 开始时间
     */
    public java.util.Date startTime;
    /**
     * 定位时间
     */
    public java.util.Date locationStartTime;
    /**
     * 服务纬度
     */
    public double latitude;
    /**
     * 服务经度
     */
    public double longitude;
    /**
     * 服务位置
     */
    public String location;

    /**
     * 服务支付时间
     */
    public java.util.Date servePayTime;
    /**
     * 服务支付费用
     */
    public int serveFee;

    /**
     * 结束时间
     */
    public java.util.Date endTime;

    /**
     * 患者姓名
     */
    public String patName;
    /**
     * 证件号
     */
    public String compatId;
    /**
     * 证件姓名
     */
    public String compatName;
    /**
     * 证件性别
     */
    public String compatGender;
    /**
     * 证件年龄
     */
    public int compatAge;
    /**
     * 服务实体名
     */
    public String entityName;
    /**
     * 疾病名称
     */
    public String illnessName;
    /**
     * 服务照片
     */
    public ArrayList<AttaRes> recordAttas;
    /**
     * 记录备注
     */
    public String recordRemark;

    /**
     * 服务小结
     */
    public String recordServeSummarize;

    /**
     * 服务记录时间
     */
    public java.util.Date recordTime;
    /**
     * 耗材信息
     */
    public ArrayList<ConsumableRes> consumables;
    /**
     * 耗材费用
     */
    public int consumableFee;
    /**
     * 耗材是否支付
     */
    public Boolean consumablePayStatus;
    /**
     * 耗材支付时间
     */
    public java.util.Date consumablePayTime;

    /**
     * 拒绝原因
     */
    public String refuseReason;
    /**
     * 拒绝操作人类型
     */
    public String refuseUserType;
    /**
     * 患者ID
     */
    public String patId;

    /**
     * Audit fields for the last change and the creation of the order, filled straight from the
     * response and not used by any method here.
     */
    public String modifierId;
    public String modifierType;
    public java.util.Date modifyTime;
    /**
     * 预约单ID
     */
    public String id;
    public String creatorId;
    public String creatorType;
    public java.util.Date createTime;

    /**
     * Builds a sentence of the form "请在<date>  当天<time>之前出发" by formatting serverTime twice, once
     * with the date pattern and once with the time pattern. It reads the field directly, so the
     * startTime fallback of getServerTime does not apply here.
     */
    public String getServiceDialog(){
        return "请在"+ DateFormatter.format(serverTime,DateFormatter.DATE_PATTERN)+"  当天"+DateFormatter.format(serverTime, DateFormatter.TIME_PATTERN)+"之前出发";
    }

    public String orderState() {
        // A switch on a null String throws NullPointerException, so null and "" are caught first
        // and both yield an empty label.
        if (TextUtils.isEmpty(appointmentStatus))
            return "";
        switch (appointmentStatus) {
            case "WAIT_PAY":
                return "待支付";
            case "WAIT_ASSESS":
                return "待评估";
            case "WAIT_SERVE":
                return "待服务";
            case "GOING":
                return "服务中";
            // Fall-through groups codes: WAIT_COMMENT and FINISH both show "已服务", and CANCEL and
            // REFUSE both show "已取消".
            case "WAIT_COMMENT"://待评论 == FINISH
            case "FINISH":
                return "已服务";
            case "CANCEL"://取消
            case "REFUSE"://拒绝
                return "已取消";
        }
        // Any status code not listed above, e.g. an unknown "EXPIRED", also yields an empty label.
        return "";
    }

    public String getServeFee(){
        // The int is widened and boxed to Long for MoneyFormatter; a fee missing from JSON arrives
        // as the primitive default 0.
        return MoneyFormatter.format(Long.valueOf(serveFee));
    }

    public String getConsumableFee(){
        return MoneyFormatter.format(Long.valueOf(consumableFee));
    }

    public java.util.Date getServerTime(){
        // Example: serverTime null and startTime set returns startTime; if both are null the
        // result is null.
        return serverTime!=null ? serverTime : startTime;
    }

    public String getEstimateEndTime(){
        // A missing estimate shows the placeholder "暂无" instead of being passed to the formatter.
        return estimateEndTime!=null ? DateFormatter.format(estimateEndTime,DateFormatter.DATETIME_PATTERN) : "暂无";
    }
}
