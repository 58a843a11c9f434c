/*
 * Carries one medical record as public fields bound from JSON, skipping unknown properties.
 * MMineRecordDetailActivity treats an empty id as a record that has not been saved yet.
 */
package mmine.net.res.record;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 病历；canOper: 用户自己添加的，可修改和删除
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordVoRes implements Serializable {
    public String id;
    public String recordTime;
    public String hosName;
    public String deptName;
    public String diagnosis;
    public String description;
    public boolean canOper;
}
