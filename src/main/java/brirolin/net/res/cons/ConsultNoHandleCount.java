/*
 * Holds consult counters deserialized with Jackson, which skips unknown JSON fields, and formats
 * three of the counters as text.
 */
package brirolin.net.res.cons;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * {
 * "noHandleConsultCount":3, 待处理咨询数
 * "noHandleDeptConsultCount":2, 待处理科室咨询数
 * "noReadMessageCount":0,  未读消息数
 * "needCommentConsultCount":12, 需评论咨询数
 * "needPayConsultCount":2, 待支付咨询数
 * "alreadyReplyConsultCount":31 已处理咨询数
 * }
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultNoHandleCount implements Serializable {
    public int noHandleConsultCount;
    public int noHandleDeptConsultCount;
    public int noReadMessageCount;
    public int needCommentConsultCount;
    public int needPayConsultCount;
    public int alreadyReplyConsultCount;
    public int goingConsultCount;   //咨询中数量

    /**
     * Returns an empty string for zero and the decimal text otherwise, so 12 gives "12". A counter
     * missing from the JSON stays 0 and so also gives an empty string. The two getters below
     * follow the same rule.
     */
    public String getNeedCommentConsultCount() {
        if (needCommentConsultCount == 0) {
            return "";
        }
        return String.valueOf(needCommentConsultCount);
    }
    public String getNeedPayConsultCount() {
        if (needPayConsultCount == 0) {
            return "";
        }
        return String.valueOf(needPayConsultCount);
    }
    public String getgoingConsultCount() {
        if (goingConsultCount == 0) {
            return "";
        }
        return String.valueOf(goingConsultCount);
    }
}
