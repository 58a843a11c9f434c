/*
 * One consulting room entry: the floor it is on and its room name.
 */
package dranodor.net.res.hos;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 楼层的诊室
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HospitalFloorRes implements Serializable {
    public String floor;
    public String roomName;
}
