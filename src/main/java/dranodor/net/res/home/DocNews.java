/*
 * One hospital headline with its tag, view count and source; getSourceName turns a missing source
 * into an empty string for display.
 */
package dranodor.net.res.home;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 医院头条
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocNews implements Serializable {
    public String id;
    public String title;
    public String tagName;
    public int viewCount;
    public String sourceName;

    public String getSourceName() {
        return sourceName == null ? "" : sourceName;
    }
}
