/*
 * One review: the reviewer's name, the text, a score kept as a string, and the creation time;
 * unknown fields are ignored.
 */
package dranodor.net.res.evaluate;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import java.util.Date;

/**
 * 一条评价
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EvaluateRes implements Serializable {
    public String id;
    public String patName;
    public String content;
    public String score;
    public Date createTime;
}
