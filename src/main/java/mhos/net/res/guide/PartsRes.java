/*
 * A body part in the symptom guide; its long id is the type SymptomReq.partId takes.
 */
package mhos.net.res.guide;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 身体部位
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PartsRes implements Serializable {
    public long id;
    public String partName;
    public String age;
    public String partSex;
}
