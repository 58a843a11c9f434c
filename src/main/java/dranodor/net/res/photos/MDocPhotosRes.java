/*
 * One photo in a doctor's album: its id, image URL and description.
 */
package dranodor.net.res.photos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 医生相册
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MDocPhotosRes implements Serializable {
    public String id;
    public String url;
    public String description;
}
