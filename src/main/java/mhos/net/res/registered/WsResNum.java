/*
 * A numbered slot, with a display label built from number and time.
 */
package mhos.net.res.registered;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 号源
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WsResNum implements Serializable {
    public String numid;//号源id
    public String numno;//序号
    public String numtime;//时段 08:00-08:30

    public String getTime() {
        // Example: numno "5" with numtime "08:00-08:30" gives "5号  08:00-08:30"; a null part
        // prints as "null".
        return numno + "号  " + numtime;
    }
}
