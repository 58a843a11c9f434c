/*
 * One detail of a symptom, with a string id and name; unknown JSON fields are skipped.
 */
package mhos.net.res.guide;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 症状详情
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SymptomDetailsRes implements Serializable {
    public String id;
    public String detailName;
}
