/*
 * One recent message from a doctor: sender id and name, the text, and the creation time.
 */
package dranodor.net.res.message;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 最近消息: 医生发来的一条消息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecentMsgRes implements Serializable {
    public String id;
    public String docId;
    public String docName;
    public String content;
    public Date createTime;
}
