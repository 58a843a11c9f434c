/*
 * One indicator of a checkup item, with result, unit and range kept as strings; itemAbnormal is a
 * string flag, not a boolean.
 */
package mhos.net.res.medical;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 一项检查的一个指标
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MedicalDetailsItemRes implements Serializable {
    public String checkperson;
    public String checkdate;
    public String itemName;
    public String itemDescription;
    public String itemResult;
    public String itemUnit;
    public String itemRange;
    //1 异常
    public String itemAbnormal;
}
