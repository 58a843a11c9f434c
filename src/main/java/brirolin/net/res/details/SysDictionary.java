/*
 * Dictionary entry from DictionaryListManager's list; SysDictionaryTagAdapter shows dicValue as
 * the text of one tag.
 */
package brirolin.net.res.details;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 字典项（评价标签）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysDictionary {
    public String id;
    public String dicType;
    public String dicValue;
}
