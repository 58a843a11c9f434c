/*
 * Holds one consult case bound from JSON, skipping unknown properties. The like count and state
 * arrive as strings and the creation time as a Date.
 */
package modulebase.data.consult;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

/**
 * 一个咨询案例: 患者的问题和点赞
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConsultsRes implements Serializable {
    public String id;
    public String patName;
    public String consultContent;
    public String likeState;
    public String likeCount;
    public Date createTime;
}
