/*
 * One audio knowledge item with its counters, audio URL, length in seconds and play progress. Two
 * helpers shape these values for display.
 */
package dranodor.net.res.know;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import java.util.Date;

/**
 * 名医知道: 一条语音知识
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocKnowDateRes implements Serializable {
    public String id;
    public String docId;
    public String knowTitle;
    public String moduleName;
    public String description;
    public Date createTime;
    public int likes;
    public int readNum;
    public String knowUrl;
    //时长(秒)
    public int duration;
    //播放进度(百分比)
    public int playProgress;

    public double getProgress() {
        return playProgress;
    }

    public String getDurationString() {
        // Gives minutes and seconds, with the seconds not padded: a duration of 125 gives 2'5".
        return duration / 60 + "'" + duration % 60 + "\"";
    }
}
