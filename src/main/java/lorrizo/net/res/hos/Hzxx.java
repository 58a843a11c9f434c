/*
 * Minimal record holding only the kh field; other JSON properties are ignored.
 */
package lorrizo.net.res.hos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Hzxx implements Serializable {
    public String kh;
}
