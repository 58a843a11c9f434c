/*
 * One waiting patient. getWaitingStatus maps "1" to the in-consultation label and any other value,
 * null included, to the waiting label.
 */
package mroom.net.res.waiting;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 候诊的患者
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WaitingsRes implements Serializable {
    public String patAvatar;
    public String compatName;
    public String patId;
    //就诊序号
    public String outpatientNo;
    //1 就诊中，其他 候诊中
    public String waitingStatus;

    public String getWaitingStatus() {
        return "1".equals(waitingStatus) ? "就诊中" : "候诊中";
    }
}
