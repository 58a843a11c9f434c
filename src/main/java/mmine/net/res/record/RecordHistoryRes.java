/*
 * Holds one patient's four history texts as public fields bound from JSON, skipping unknown
 * properties. The field order matches the 0 to 3 codes that MMineRecordHistoryActivity uses.
 */
package mmine.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 病史：现病史、既往史、家族史、过敏史
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordHistoryRes implements Serializable {
    public String presentingComplaint;
    public String pastHistory;
    public String familyHistory;
    public String allergyHistory;
}
