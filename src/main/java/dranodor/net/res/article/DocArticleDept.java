/*
 * One department category for articles: its id, name and article type, read from JSON with unknown
 * fields ignored.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 文章的科室分类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticleDept implements Serializable {
    public String id;
    public String deptName;
    public String artType;
}
