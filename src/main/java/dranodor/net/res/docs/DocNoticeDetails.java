/*
 * A doctor's notice text, with an optional validity period that getTimeValid formats for display.
 */
package dranodor.net.res.docs;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import java.util.Date;

import com.library.baseui.util.date.DateFormatter;

/**
 * 医生公告(停诊公告带有效期)
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DocNoticeDetails implements Serializable {
    public String content;
    public Date startTime;
    public Date endTime;

    public String getTimeValid() {
        // With either end missing there is no period to show, so the empty string is returned
        // rather than half a range.
        if (startTime == null || endTime == null) {
            return "";
        }
        return DateFormatter.format(startTime, DateFormatter.DATE_PATTERN) + " 至 " + DateFormatter.format(endTime, DateFormatter.DATE_PATTERN);
    }
}
