/*
 * One doctor article with its title, content, read count and creation time; unknown JSON fields
 * are skipped.
 */
package dranodor.net.res.article;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import java.util.Date;

/**
 * 医生文章
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocArticleRes implements Serializable {
    public String id;
    public String docId;
    public String title;
    public String content;
    public int readNum;
    public Date createTime;
}
