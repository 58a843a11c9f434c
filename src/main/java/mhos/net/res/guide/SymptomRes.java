/*
 * One symptom with a string id, the same type as DeptsReq.symId, and its name.
 */
package mhos.net.res.guide;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 症状
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SymptomRes implements Serializable {
    public String id;
    public String symName;
}
