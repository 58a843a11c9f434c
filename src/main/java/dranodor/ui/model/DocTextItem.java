/*
 * A Jackson-mapped, serializable holder of two title-and-content text rows; unknown JSON
 * properties are skipped when reading.
 */
package dranodor.ui.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 首页文本信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocTextItem implements Serializable {
    public String first;//第一行标题
    public String second;//第一行内容
    public String third;//第二行标题
    public String fourth;//第二行内容
}
