/*
 * Check or test record with an id and a type name; Jackson skips any extra JSON fields.
 */
package brirolin.net.res.other;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 消息中的检查单/检验单
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ChatExamine {
    public String id;
    public String inspectionTypeName;
}
