/*
 * Holds an article record (title, body, author, source, counts, tag, cover image) that Jackson
 * fills from JSON while skipping unknown properties. Several getters turn missing text into an
 * empty string so callers need not test for null.
 */
package evnelia.net.res.help;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;


@JsonIgnoreProperties(ignoreUnknown = true)
public class HelpDetailsRes implements Serializable {

    public String id;
    public String title;
    public String content;

    public String titleCoverImg;

    public String viewCount;

    public String likesCount;
    public String creatorType;
    public String creatorId;
    public String authorName;
    public String newsType;
    public String sourceUrl;

    public String sourceName;
    public String tagName;

    public String showIndex;
    public Date createTime;


    /**
     * Stores the empty string back into the field, so later direct reads of the public field also
     * see empty text instead of null.
     */
    public String getContent() {
        if(content==null){
            content="";
        }
        return content;
    }

    /**
     * Unlike the other getters, this returns an empty string for null or empty values without
     * writing to the field, so sourceName itself can stay null.
     */
    public String getSourceName() {
        if (TextUtils.isEmpty(sourceName)){
            return "";
        }

        return sourceName;
    }

    public String getTitleCoverImg() {
        if(this.titleCoverImg == null ){
            this.titleCoverImg = "";
        }
        return titleCoverImg;
    }

    public String getViewCount() {
        if (this.viewCount == null){
            this.viewCount = "";
        }
        return viewCount;
    }
}
